package app.listener;

import app.popup.PopupView;

/** Told about a popup and its layout: shown or not, its state and its left, top and right edges. */
public interface ItemListener {
    void onPopup(PopupView popupView);

    void onPopupLayout(PopupView popupView, boolean visible, int state, int l, int t, int r);
}
