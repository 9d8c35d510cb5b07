/*
 * An abstract strategy: each subclass adds one corner's outline to a ShapePath, sized by the given
 * width and height.
 */
package unnamed;

import com.google.android.material.shape.ShapePath;

/**
 * Draws a shape's corner into a ShapePath (lost name; not the coroutines helper KotlinIntrinsics).
 */
public abstract class CornerPathDrawer {
    public abstract void applyToPath(ShapePath path, float width, float height);
}
