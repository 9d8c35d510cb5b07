package unnamed;

/**
 * Receives a complete ShapeAppearance through a single setter.
 */
public interface ShapeAppearanceTarget {
   void setShapeAppearanceModel(ShapeAppearance shapeAppearance);
}
