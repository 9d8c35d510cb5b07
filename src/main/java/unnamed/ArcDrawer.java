package unnamed;

import com.google.android.material.shape.ShapePath;
import kotlin.jvm.internal.Intrinsics;

public final class ArcDrawer extends KotlinIntrinsics {
    @Override
    public final void applyToPath(ShapePath path, float width, float height) {
        // Starts the path at (0, height*width) with a quarter-turn starting at 180 degrees.
        path.reset(0.0F, height * width, 180.0F, 90.0F);
        // sin(90°) is 1, so x is height*width; with height 2 and width 3, x is 6.
        double progress = Math.sin(Math.toRadians((double) 90.0F)) * (double) height;
        progress = progress * (double) width;
        float x = (float) progress;
        // sin(0°) is 0, so the line ends at y 0, drawing from the left edge up to the top.
        progress = Math.sin(Math.toRadians((double) 0.0F)) * (double) height;
        path.lineTo(x, (float) (progress * (double) width));
    }
}
