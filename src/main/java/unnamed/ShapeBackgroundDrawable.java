/*
 * MaterialShapeDrawable subclass adding drawShape, a direct route to the parent's drawing.
 */
package unnamed;

import android.graphics.Canvas;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Shape drawable whose shape drawing RectHoleDrawable clips (lost name).
 */
public abstract class ShapeBackgroundDrawable extends MaterialShapeDrawable {
    public ShapeBackgroundDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }

    /**
     * Calls super.draw, so this still runs MaterialShapeDrawable's own shape drawing even when a
     * subclass overrides draw.
     */
    public void drawShape(Canvas canvas) {
        super.draw(canvas);
    }
}
