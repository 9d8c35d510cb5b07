/*
 * ViewHolder with no binding logic; it only wraps the loading row's view.
 */
package se.synenia.media.reader.screens.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder shown while loading.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View view) {
        super(view);
    }
}
