/*
 * Row holder wrapping an item view. Focus handling is passed to ButtonDetailHolder, and the title
 * view is exposed for the base class.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

public final class ViewWrapper extends ButtonDetailHolder {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public final View view;

    public ViewWrapper(@NotNull View view, @NotNull FocusListener focusListener) {
        super(view, focusListener);
        this.view = view;
    }

    /** The row's title. */
    @Override
    @NotNull
    public final TextView getTitleView() {
        // The lookup runs on every call rather than being cached, so it returns whatever view
        // currently carries that ID.
        return this.view.findViewById(ViewIds.arrow_item_title);
    }

    public static final class Companion {
    }
}
