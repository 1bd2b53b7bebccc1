/*
 * Ties getHidden to isEnabledByDefault, which stays false unless a subclass overrides it.
 */
package app.rank;

public abstract class DefaultFeature extends RankedItem {
    public boolean isEnabledByDefault() {
        return false;
    }

    @Override
    public boolean getHidden() {
        return isEnabledByDefault();
    }
}
