/*
 * Picks the number of columns for a publication preview grid from the screen width in dp. INSTANCE
 * holds the only instance, but getSpanCount is static and needs none.
 */
package se.synenia.media.reader.screens.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PublicationPreviewGridLayoutUtil {
    @NotNull
    public static final PublicationPreviewGridLayoutUtil INSTANCE = new PublicationPreviewGridLayoutUtil();

    public static int getSpanCount(@Nullable Context context) {
        // A null context keeps this default of two columns.
        int spanCount = 2;
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
            // One column per 180dp, falling back to two on narrow screens
            if (!(screenWidthDp < 180.0F)) {
                // Integer truncation: a 720dp-wide screen gives 4 columns and a 411dp screen gives
                // 2.
                spanCount = (int) (screenWidthDp / 180);
            }
        }
        return spanCount;
    }

    private PublicationPreviewGridLayoutUtil() {
    }
}
