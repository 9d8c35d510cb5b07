/*
 * Holds the paints, path and gradient colour arrays used to draw shadows, with the shadow, ambient
 * and spot colours all derived from one base colour.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowHelper {
    /**
     * These arrays are static and shared by all instances: ambient colours pair with three
     * gradient stops, spot colours with four.
     */
    public static final int[] ambientColors = new int[3];
    public static final float[] ambientPositions = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] spotColors = new int[4];
    public static final float[] spotPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    public int shadowAlpha;
    public int ambientAlpha;
    public int spotAlpha;
    public final Path path = new Path();
    public Paint fillPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint cornerPaint;
    public final Paint edgePaint;

    public ShadowHelper() {
        // The default base colour is opaque black, 0xFF000000.
        this.setBaseColor(-16777216);
        this.fillPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, and the edge paint copies this paint's settings.
        this.cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public final void setBaseColor(int color) {
        // Keeps the base colour's RGB and sets alpha to 68 for the shadow, 20 for ambient and 0
        // for spot, so black gives a shadow paint of 0x44000000.
        this.shadowAlpha = ColorUtils.setAlphaComponent(color, 68);
        this.ambientAlpha = ColorUtils.setAlphaComponent(color, 20);
        this.spotAlpha = ColorUtils.setAlphaComponent(color, 0);
        this.shadowPaint.setColor(this.shadowAlpha);
    }
}
