/*
 * Row shown when an archive load fails. bind attaches the given listener to the retry button,
 * replacing any earlier one, so the caller chooses what a retry does.
 */
package se.synenia.media.reader.screens.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.databinding.ItemArchiveRetryBinding;

public final class RetryViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    private final ItemArchiveRetryBinding binding;

    public RetryViewHolder(@NotNull ItemArchiveRetryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(@NotNull View.OnClickListener retryButtonOnClickListener) {
        this.binding.retryButton.setOnClickListener(retryButtonOnClickListener);
    }
}
