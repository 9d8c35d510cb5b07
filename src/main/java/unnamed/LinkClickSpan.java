/*
 * Text span that reports a click by passing its stored LinkInfo to the listener given at
 * construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.text.style.ClickableSpan;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class LinkClickSpan extends ClickableSpan {

    public final LinkHandler.Listener callback;
    public final LinkInfo link;

    public LinkClickSpan(LinkHandler.Listener callback, LinkInfo link) {
        this.callback = callback;
        this.link = link;
    }

    @Override
    public final void onClick(@NotNull View widget) {
        // Throws if the framework passes a null view; the view itself is otherwise ignored.
        Intrinsics.checkNotNullParameter(widget, "widget");
        callback.onLinkClicked(link);
    }
}
