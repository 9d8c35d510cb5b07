package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Receives a complete ShapeAppearanceModel through a single setter.
 */
public interface ShapeAppearanceTarget {
   void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearance);
}
