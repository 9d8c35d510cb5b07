/*
 * Runnable that resets the view controller's presenter, then applies the default style when the
 * item's value is null and the custom style otherwise, handing over the callback either way.
 */
package unnamed;

public final class StyleApplyTask implements Runnable {
    public final ViewController viewController;
    public final StyleItem styleItem;
    public final StyleCallback callback;

    @Override
    public final void run() {
        // reset is called before either apply call, on every run.
        this.viewController.presenter.reset();
        if (styleItem.value.getValue() == null) {
            viewController.presenter.applyDefault(styleItem, callback);
        } else {
            viewController.presenter.applyCustom(styleItem, callback);
        }

    }

    public StyleApplyTask(ViewController viewController, StyleItem styleItem, StyleCallback callback) {
        this.viewController = viewController;
        this.styleItem = styleItem;
        this.callback = callback;
    }
}
