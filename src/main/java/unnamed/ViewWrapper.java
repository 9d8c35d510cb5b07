package unnamed;

import android.view.View;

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

    public static final class Companion {
    }
}
