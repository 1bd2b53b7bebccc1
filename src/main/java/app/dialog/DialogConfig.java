package app.dialog;

/**
 * How DialogManager lays out the dialogs it shows.
 */
public enum DialogConfig {
    /** The app's usual dialog. */
    DEFAULT
}
