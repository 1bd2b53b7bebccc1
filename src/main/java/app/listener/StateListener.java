package app.listener;

/** Told when a panel is shown, hidden, or changes state. */
public interface StateListener {
    void onShow();

    void onHide();

    void onState(boolean visible, int state);
}
