/*
 * A shape background drawable that can leave a rectangular hole. When the cutout bounds are
 * non-empty, the shape is drawn with that rectangle clipped out; otherwise it is drawn in full.
 * setCutoutBounds asks for a redraw only when a coordinate changes.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

public final class RectHoleDrawable extends ShapeBackgroundDrawable {
    public final RectF bounds;

    public RectHoleDrawable() {
        this(null);
    }

    public RectHoleDrawable(ShapeAppearanceModel shapeModel) {
        // A null model is replaced with a new default ShapeAppearanceModel.
        super(shapeModel != null ? shapeModel : new ShapeAppearanceModel());
        // Configured but not kept after construction
        Paint maskPaint = new Paint(1);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The bounds start empty, so the full shape is drawn until setCutoutBounds gives a real
        // rectangle.
        bounds = new RectF();
    }

    public final void setCutoutBounds(float left, float top, float right, float bottom) {
        // Skips invalidateSelf when all four values are unchanged.
        if (left != bounds.left || top != bounds.top || right != bounds.right || bottom != bounds.bottom) {
            bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    // Draws the shape with the cutout rectangle clipped away
    @Override
    public final void drawShape(Canvas canvas) {
        // RectF.isEmpty is true when left >= right or top >= bottom, so bounds of (10, 10, 10, 40)
        // draw the whole shape.
        if (bounds.isEmpty()) {
            super.drawShape(canvas);
        } else {
            // save and restore confine the clip to this call, so later drawing on the canvas is
            // not clipped.
            canvas.save();
            // clipOutRect is available from API 26; older versions get the same result through
            // Region.Op.DIFFERENCE.
            if (Build.VERSION.SDK_INT >= 26) {
                canvas.clipOutRect(bounds);
            } else {
                canvas.clipRect(bounds, Region.Op.DIFFERENCE);
            }
            super.drawShape(canvas);
            canvas.restore();
        }
    }
}
