/*
 * Keeps a MaterialButton's background styling values and builds its background drawable from them.
 * The background has a filled, tinted primary shape with the stroke, a transparent shape beneath
 * it for a surface-colored stroke, and a mask shape, all wrapped with the inset values. With
 * USE_RIPPLE_DRAWABLE, the two shapes sit in an InsetDrawable as the content of a RippleDrawable
 * whose mask is the third shape; otherwise all three go in one LayerDrawable inside an
 * InsetDrawable. getShapeLayer and getTopShape read shapes back from layers by fixed index, so
 * they depend on the order rebuildBackground creates, and they return null before its first call.
 * Setters either rebuild everything or patch the existing shapes, and suppressUpdate holds back
 * rebuilds.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import kotlin.jvm.internal.Intrinsics;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonHelper {
    public static final boolean USE_RIPPLE_DRAWABLE;
    public static final boolean IS_LEGACY_API;

    static {
        // Always true here, so the non-ripple branches in getShapeLayer and rebuildBackground do
        // not run.
        USE_RIPPLE_DRAWABLE = true;
        // API 22 and below take the full-rebuild path in setShapeAppearance.
        IS_LEGACY_API = Build.VERSION.SDK_INT <= 22;
    }

    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public int elevation;
    public ColorStateList backgroundTintList;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public PorterDuff.Mode backgroundTintMode;
    public boolean unusedFlag;
    public boolean useSurfaceColor = false;
    public LayerDrawable layers;
    public Drawable maskDrawable;
    public boolean suppressUpdate = false;
    public boolean pendingUpdate = false;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearance = shapeAppearanceModel;
    }

    public final Shapeable getTopShape() {
        // With the three-layer list of the non-ripple path this reads index 2, the mask. For the
        // ripple, built from content and mask, it reads index 1, which is also the mask.
        if (layers != null && layers.getNumberOfLayers() > 1) {
            return (Shapeable)
                    (layers.getNumberOfLayers() > 2
                            ? layers.getDrawable(2)
                            : (Shapeable)layers.getDrawable(1));
        }
        return null;
    }

    /**
     * inverted true picks index 0, the transparent stroke-overlay shape; false picks index 1, the
     * filled primary shape. On the ripple path both live in the LayerDrawable inside the
     * InsetDrawable at ripple layer 0.
     */
    public final MaterialShapeDrawable getShapeLayer(boolean inverted) {
        if (layers == null || layers.getNumberOfLayers() <= 0) {
            return null;
        }
        if (USE_RIPPLE_DRAWABLE) {
            InsetDrawable insetDrawable = (InsetDrawable) layers.getDrawable(0);
            LayerDrawable layerDrawable = (LayerDrawable) insetDrawable.getDrawable();
            return (MaterialShapeDrawable) layerDrawable.getDrawable(inverted ? 0 : 1);
        } else {
            return (MaterialShapeDrawable) layers.getDrawable(inverted ? 0 : 1);
        }
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        // On API 22 and below the whole background is rebuilt, and the padding saved beforehand is
        // put back so the rebuild leaves it unchanged. Elsewhere, and whenever suppressUpdate is
        // set, the model is pushed into the existing shapes, and each absent shape is skipped.
        if (IS_LEGACY_API && !suppressUpdate) {
            int start = ViewCompat.getPaddingStart(button);
            int top = button.getPaddingTop();
            int end = ViewCompat.getPaddingEnd(button);
            int bottom = button.getPaddingBottom();
            rebuildBackground();
            ViewCompat.setPaddingRelative(button, start, top, end, bottom);
        } else {
            if (getShapeLayer(false) != null) {
                getShapeLayer(false).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getShapeLayer(true) != null) {
                getShapeLayer(true).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getTopShape() != null) {
                getTopShape().setShapeAppearanceModel(shapeAppearanceModel);
            }
        }
    }

    /**
     * Padding shifts by the change in each inset, so content keeps its place relative to the inset
     * background. With paddingTop 10, old insetTop 4 and new 6, the new top padding is 10 + 6 - 4
     * = 12. Padding is adjusted even when suppressUpdate skips the rebuild.
     */
    public final void setInsets(int top, int bottom) {
        int start = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int end = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        int prevTop = insetTop;
        int prevBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        if (!suppressUpdate) {
            rebuildBackground();
        }
        ViewCompat
                .setPaddingRelative(
                        button,
                        start,
                        paddingTop + top - prevTop,
                        end,
                        paddingBottom + bottom - prevBottom);
    }

    public final void rebuildBackground() {
        Drawable backgroundDrawable;
        // The primary shape carries the fill tint, the optional tint mode and the stroke; its
        // elevation overlay uses the button's context.
        MaterialShapeDrawable primaryShape = new MaterialShapeDrawable(this.shapeAppearance);
        primaryShape.initializeElevationOverlay(this.button.getContext());
        DrawableCompat.setTintList(primaryShape, this.backgroundTintList);
        if (this.backgroundTintMode != null) {
            DrawableCompat.setTintMode(primaryShape, this.backgroundTintMode);
        }
        primaryShape.setStrokeTint(this.strokeWidth, this.strokeColor);

        // A second shape with a transparent fill draws only a stroke, in the surface color when
        // useSurfaceColor is set and transparent otherwise.
        MaterialShapeDrawable rippleShape = new MaterialShapeDrawable(this.shapeAppearance);
        rippleShape.setTint(0);
        rippleShape.setStrokeColor(this.strokeWidth, this.useSurfaceColor
                ? MaterialColors.getColor(this.button, AttrIds.colorSurface)
                : 0);

        if (USE_RIPPLE_DRAWABLE) {
            MaterialShapeDrawable merged = new MaterialShapeDrawable(this.shapeAppearance);
            this.maskDrawable = merged;
            // Tint -1 is opaque white, so the mask covers the whole shape.
            DrawableCompat.setTint(merged, -1);
            ColorStateList sanitizedRipple = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
            RippleDrawable ripple = new RippleDrawable(
                    sanitizedRipple,
                    new InsetDrawable(
                            new LayerDrawable(new Drawable[]{rippleShape, primaryShape}),
                            this.insetLeft, this.insetTop, this.insetRight, this.insetBottom),
                    this.maskDrawable);
            backgroundDrawable = ripple;
            // The ripple itself is the layer container read back by getShapeLayer and getTopShape.
            this.layers = ripple;
        } else {
            MaterialShapeDrawable maskShape = new MaterialShapeDrawable(this.shapeAppearance);
            this.maskDrawable = maskShape;
            DrawableCompat.setTintList(maskShape, RippleUtils.sanitizeRippleDrawableColor(this.rippleColor));
            this.layers = new LayerDrawable(new Drawable[]{rippleShape, primaryShape, this.maskDrawable});
            backgroundDrawable = new InsetDrawable(
                    this.layers,
                    this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }

        this.button.setInternalBackground(backgroundDrawable);

        // Read back through the layers just assigned, so the elevation lands on the primary shape
        // this call built.
        MaterialShapeDrawable elevationTarget = getShapeLayer(false);
        if (elevationTarget != null) {
            elevationTarget.setElevation(this.elevation);
        }
    }

    /**
     * Reapplies stroke width and colors to the existing shapes without a rebuild. Nothing changes
     * before a background has been built, and the overlay is only touched when the primary shape
     * exists.
     */
    public final void updateStroke() {
        MaterialShapeDrawable strokeDrawable = getShapeLayer(false);
        MaterialShapeDrawable topDrawable = getShapeLayer(true);
        if (strokeDrawable != null) {
            strokeDrawable.setStrokeTint(this.strokeWidth, strokeColor);
            if (topDrawable != null) {
                topDrawable.setStrokeColor(
                        this.strokeWidth,
                        useSurfaceColor
                                ? MaterialColors.getColor(button, AttrIds.colorSurface)
                                : 0);
            }
        }
    }
}
