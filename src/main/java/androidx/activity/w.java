package androidx.activity;

/**
 * Owner of an {@link OnBackPressedDispatcher}.
 */
public interface w extends androidx.lifecycle.LifecycleOwner {

    /**
     * Gets the {@link OnBackPressedDispatcher} for this owner.
     *
     * @return The dispatcher instance.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
