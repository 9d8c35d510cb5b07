package unnamed;

import com.google.android.material.shape.ShapePath;

/**
 * Corner treatment that writes a corner's outline into a shape path, as ArcDrawer and
 * CircleArcDrawer do (lost name).
 */
public abstract class KotlinIntrinsics {
    public abstract void applyToPath(ShapePath path, float width, float height);
}
