/*
 * Holds a presenter that resets itself or applies an item's default or custom style, reporting to
 * a callback.
 */
package unnamed;

/**
 * Controller whose presenter StyleApplyTask resets and has apply a style (lost name).
 */
public abstract class ViewController {
    public Presenter presenter;

    public interface Presenter {
        void reset();

        void applyDefault(StyleItem item, StyleCallback callback);

        void applyCustom(StyleItem item, StyleCallback callback);
    }
}
