package com.chat.base.views;

import android.view.View;

import app.dialog.DialogConfig;
import app.util.DialogManager;

import com.chat.base.entity.PopupMenuItem;

import java.util.Collections;

/**
 * A long press on the anchor view shows a menu of one row (the menu text); tapping it hands the view and the content
 * text to the listener. Nothing shows while the menu is not enabled.
 */
public class LongClickMenu {

    public interface OnMenuClickListener {
        void onMenuClick(View view, String content);
    }

    private boolean enabled;
    private String menuText;
    private String contentText;
    private OnMenuClickListener listener;

    public LongClickMenu setConfig(DialogConfig config) {
        return this;
    }

    public LongClickMenu setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public LongClickMenu setMenuText(String menuText) {
        this.menuText = menuText;
        return this;
    }

    public LongClickMenu setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public LongClickMenu setAnchorView(View anchor) {
        anchor.setOnLongClickListener(view -> {
            if (!enabled || listener == null) return false;
            DialogManager.getInstance().showPopupMenu(view, Collections.singletonList(
                    new PopupMenuItem(menuText, 0, () -> listener.onMenuClick(view, contentText))));
            return true;
        });
        return this;
    }

    public LongClickMenu setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
        return this;
    }
}
