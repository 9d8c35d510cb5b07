package unnamed;

import com.google.android.material.shape.ShapePath;
import kotlin.jvm.internal.Intrinsics;

/**
 * Draws a quarter circle of radius height*width in the top-left corner.
 */
public final class CircleArcDrawer extends KotlinIntrinsics {
    @Override
    public final void applyToPath(ShapePath path, float width, float height) {
        path.reset(0.0F, height * width, 180.0F, 90.0F);
        // The bounding box is twice the radius; with height 2 and width 3 it is 12 by 12.
        path.addArc(0.0F, 0.0F, 2.0F * height * width, 2.0F * height * width, 180.0F, 90.0F);
    }
}
