/*
 * Holds stateless instance helpers; each returns at once unless the build's DEBUG flag is set.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;

import se.synenia.media.reader.app.BuildConfig;

/**
 * Debug aids; they act only in debug builds.
 */
public class DebugUtil {

    /** Tints a rendered replica tile, red for low resolution and green for full, in debug builds. */
    public void tintReplicaTile(Bitmap bitmap, boolean lowRes) {
        // Drawing needs a mutable bitmap, since a Canvas cannot wrap an immutable one; null or
        // immutable bitmaps are left as they are.
        if (!BuildConfig.DEBUG || bitmap == null || !bitmap.isMutable()) return;
        // The low alpha blends the tint over the tile, so the page stays readable.
        new Canvas(bitmap).drawColor(lowRes ? Color.argb(40, 255, 0, 0) : Color.argb(40, 0, 255, 0));
    }

    /** Opens the device's developer settings, in debug builds. */
    public void openDebugSettings(Context context) {
        if (!BuildConfig.DEBUG) return;
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }
}
