/*
 * Holds the view binding for the archive header row, created once per holder, and sets the header
 * text on bind.
 */
package se.synenia.media.reader.screens.adapter.viewholder;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.databinding.ItemArchiveHeaderBinding;


/**
 * ViewHolder for displaying the archive header
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    private final ItemArchiveHeaderBinding binding;

    public HeaderViewHolder(@NotNull View cell) {
        super(cell);
        Intrinsics.checkNotNullParameter(cell, "cell");
        // Binding once here lets each later bind reach headerText without a new view lookup.
        ItemArchiveHeaderBinding bind = ItemArchiveHeaderBinding.bind(cell);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(cell)");
        binding = bind;
    }

    public final void bind(@Nullable String header) {
        // A null header shows as empty text, since TextView treats null as an empty string.
        binding.headerText.setText(header);
    }

    @NotNull
    public final ItemArchiveHeaderBinding getBinding() {
        return binding;
    }
}
