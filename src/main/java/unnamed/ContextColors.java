/*
 * Two identical static lookups through ContextCompat.getColor. It applies the context's theme
 * where the platform supports that, and throws Resources.NotFoundException for an unknown id.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resources resolved through the context, so the theme of that context applies.
 */
public final class ContextColors {
    public static int get(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
