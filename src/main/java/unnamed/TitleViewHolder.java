/*
 * List row holder that shows one title text. Creator.create inflates the title row layout without
 * attaching it and wraps it. The text view is found only when setText2 first runs, through a Lazy
 * over TitleViewLookup, and is reused afterwards.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public static final Creator FACTORY = new Creator();
    @NotNull
    public final Lazy titleView;

    public TitleViewHolder(@NotNull View view) {
        super(view);
        // Kotlin's lazy with no mode argument is synchronized, so the lookup runs once even if
        // first accessed from several threads.
        this.titleView = (Lazy) LazyKt.lazy(new TitleViewLookup(view));
    }

    public final void setText2(@NotNull String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        Object value = titleView.getValue();
        // A null lookup result fails here with an exception rather than inside setText.
        Intrinsics.checkNotNullExpressionValue(value, "<get-textView>(...)");
        ((TextView) value).setText(text);
    }


    public static final class Creator {
        public Creator() {
        }

        @NotNull
        public final TitleViewHolder create(@NotNull ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToRoot is false because RecyclerView attaches the row itself. The parent only
            // supplies layout parameters.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.didomi_holder_tv_purpose_title, parent, false);
            Object factory = TitleViewHolder.FACTORY;
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new TitleViewHolder(inflate);
        }
    }

}
