/*
 * Corner size that scales with the shape's bounds, for example ratio 0.5 on a 40-pixel-high
 * rectangle gives 20.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;
import android.graphics.RectF;

import java.util.Arrays;

public final class HeightRatioSize implements CornerSize {
    public final float ratio;

    public HeightRatioSize(float f) {
        this.ratio = f;
    }

    @Override // com.google.android.material.shape.CornerSizeSource
    public final float getCornerSize(RectF rectF) {
        // Only the height is used, so changing the width leaves the corner unchanged.
        return rectF.height() * ratio;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeightRatioSize)) {
            return false;
        }
        // Two instances are equal exactly when their ratios compare equal as floats.
        return ((HeightRatioSize) obj).ratio == ratio;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(ratio)});
    }
}
