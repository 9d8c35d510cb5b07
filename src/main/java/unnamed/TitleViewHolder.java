package unnamed;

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
    public final LazyValue titleView;

    public TitleViewHolder(@NotNull View view) {
        super(view);
        this.titleView = (LazyValue) LazyFactory.create(new TitleViewLookup(view));
    }

    public final void setText2(@NotNull String text) {
        IntrinsicChecks.checkNotNullParameter(text, "text");
        Object value = titleView.getValue();
        IntrinsicChecks.checkNotNullExpressionValue(value, "<get-textView>(...)");
        ((TextView) value).setText(text);
    }


    public static final class Creator {
        public Creator() {
        }

        @NotNull
        public final TitleViewHolder create(@NotNull ViewGroup parent) {
            IntrinsicChecks.checkNotNullParameter(parent, "parent");
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.didomi_holder_tv_purpose_title, parent, false);
            Object factory = TitleViewHolder.FACTORY;
            IntrinsicChecks.checkNotNullExpressionValue(inflate, "view");
            return new TitleViewHolder(inflate);
        }
    }

}
