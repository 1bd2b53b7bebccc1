// Stand-in for androidx.activity (not served as a jar here): hands a back press on to the owner's own handling.
package androidx.activity;

/** Runs the fallback (the activity's own back handling) when a back press is dispatched. */
public final class OnBackPressedDispatcher {
    private final Runnable fallbackOnBackPressed;

    public OnBackPressedDispatcher() {
        this(null);
    }

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void onBackPressed() {
        if (fallbackOnBackPressed != null) fallbackOnBackPressed.run();
    }
}
