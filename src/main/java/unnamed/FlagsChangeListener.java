/*
 * Has one callback, run when the provider's flag values change.
 */
package unnamed;

/**
 * Told when the flag provider's values change.
 */
public interface FlagsChangeListener {
    void onFlagsChanged();
}
