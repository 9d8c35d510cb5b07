/*
 * Renders a rounded plate with a soft shadow band and an optional solid selection band by
 * composing everything into a private bitmap the size of the bounds, then copying it to the target
 * canvas with one combined alpha. onBoundsChange does all geometry work: it asks the Adapter for
 * widths, corner radius and enabled edges, recreates the bitmap, builds the plate path, splits
 * each band into eight segment paths through two PathSet instances, and builds one gradient per
 * shadow segment. draw then clears the bitmap and paints enabled shadow segments, enabled
 * selection segments and the opaque plate, in that order. Until bounds with non-zero width and
 * height have been set, draw paints nothing.
 */
package se.synenia.media.reader.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Drawable that draws a rounded backplate with a gradient shadow and an
 * optional selection around its edges.
 */
public class BoxShadowDrawable extends Drawable {
    /**
     * Shared by every internal draw and by the final copy, so draw resets its shader, color,
     * xfermode and alpha step by step; a color filter set on it affects all of these draws.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Plate outline, inset by the shadow width from the bounds; rebuilt on each bounds change.
     */
    private final Path roundedRectPath = new Path();

    /**
     * Geometric path for drawing shadows.
     */
    private final PathSet shadowPaths = new PathSet();
    /**
     * Geometric path for drawing selection.
     */
    private final PathSet selectionPaths = new PathSet();

    /**
     * @see #setShadowGradient(int, ShaderFactory)
     */
    private Shader[] shadowGradients = new Shader[8];

    /**
     * Offscreen buffer sized to the bounds; it is null before the first non-empty bounds change
     * and after an empty one, which makes draw return at once.
     */
    private Bitmap bitmap = null;
    /**
     * Draws into bitmap once onBoundsChange has attached it.
     */
    private final Canvas internalCanvas = new Canvas();

    /**
     * Source rect covering the whole bitmap, paired with canvasRect as the destination when
     * copying in draw.
     */
    private final Rect bitmapRect = new Rect();
    private final Rect canvasRect = new Rect();

    /**
     * Alpha split off the backplate color: the plate is drawn opaque from color, and this alpha is
     * applied to the whole composite when it is copied, so shadow pixels under the plate never
     * show through it.
     */
    private final int colorAlpha;
    private final int color;
    /**
     * Set through setAlpha and multiplied with colorAlpha in draw.
     */
    private int globalAlpha = 255;
    private final int selectionColor;

    /**
     * Queried for widths and radius on every bounds change, and for enabled edges on both bounds
     * changes and draws.
     */
    private final Adapter adapter;

    /**
     * Reused: it holds the shadow inner rect first and then the selection inner rect.
     */
    private final RectF innerRect = new RectF();
    private final RectF outerRect = new RectF();
    /**
     * Holds the plate rectangle while its rounded path is built.
     */
    private final RectF tempRect = new RectF();

    /**
     * Two gradient stops: the full shadow color at the segment side facing the plate, and the same
     * RGB with alpha 0 at the outer side, so the fade keeps the shadow's hue.
     */
    private final int[] shadowColors;

    /**
     * Creates a new drawable with specified colors, corner radius and shadow
     * width.
     *
     * @param colorArgb Backplate color.
     * @param shadowColorArgb shadow color, fading out to transparent.
     * @param cornerRadius corner radius.
     * @param shadowWidth shadow width.
     */
    public BoxShadowDrawable(int colorArgb, int shadowColorArgb, int cornerRadius, int shadowWidth) {
        colorAlpha = Color.alpha(colorArgb);
        color = Color.rgb(Color.red(colorArgb), Color.green(colorArgb), Color.blue(colorArgb));
        // Fully transparent, and the StandardAdapter below has selection width 0 and all selection
        // edges off, so no selection is drawn.
        selectionColor = 0x00000000;
        adapter = new StandardAdapter(cornerRadius, shadowWidth);

        int topShadowColorAlpha = Color.alpha(shadowColorArgb);
        int r = Color.red(shadowColorArgb);
        int g = Color.green(shadowColorArgb);
        int b = Color.blue(shadowColorArgb);

        shadowColors = new int[] {Color.argb(topShadowColorAlpha, r, g, b), Color.argb(0, r, g, b)};
    }

    /**
     * Creates a new drawable with specified colors, selection color and an
     * adapter supplying the geometry.
     *
     * @param colorArgb Backplate color.
     * @param shadowColorArgb shadow color, fading out to transparent.
     * @param selectionColor color used for the selection.
     * @param adapter adapter supplying widths, corner radius and enabled edges.
     */
    public BoxShadowDrawable(int colorArgb, int shadowColorArgb, int selectionColor, Adapter adapter) {
        colorAlpha = Color.alpha(colorArgb);
        color = Color.rgb(Color.red(colorArgb), Color.green(colorArgb), Color.blue(colorArgb));
        this.selectionColor = selectionColor;
        this.adapter = adapter;

        int topShadowColorAlpha = Color.alpha(shadowColorArgb);
        int r = Color.red(shadowColorArgb);
        int g = Color.green(shadowColorArgb);
        int b = Color.blue(shadowColorArgb);

        shadowColors = new int[] {Color.argb(topShadowColorAlpha, r, g, b), Color.argb(0, r, g, b)};
    }

    /**
     * Paints segment index in the selection color only if every listed edge is enabled; corners
     * pass both adjacent edges, so a corner appears only when both of its sides do.
     */
    private void drawSelectionPath(int index, boolean[] edgeStatus, int... edges) {
        for (int edge : edges) {
            if (!edgeStatus[edge]) {
                return;
            }
        }
        paint.setColor(selectionColor);
        internalCanvas.drawPath(selectionPaths.getPath(index), paint);
    }

    /**
     * Same edge test as drawSelectionPath; the segment's gradient stays on the paint afterwards,
     * so later steps must clear the shader.
     */
    private void drawShadowPath(int index, boolean[] edgeStatus, int... edges) {
        for (int edge : edges) {
            if (!edgeStatus[edge]) {
                return;
            }
        }
        paint.setShader(shadowGradients[index]);
        internalCanvas.drawPath(shadowPaths.getPath(index), paint);
    }

    @Override
    public void draw(Canvas canvas) {
        // Either the bounds are empty or no bounds change has happened yet.
        if (bitmap == null) {
            return;
        }
        boolean[] shadowEdges;
        boolean[] selectionEdges;

        // clear internal canvas
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(0xff);

        // transparent clear color based on the shadow color
        int tR = Color.red(shadowColors[0]);
        int tG = Color.green(shadowColors[0]);
        int tB = Color.blue(shadowColors[0]);
        paint.setColor(Color.argb(0x00, tR, tG, tB));

        // SRC writes the zero-alpha color as-is instead of blending it, which is what erases the
        // previous frame; the xfermode is removed right after so later draws blend normally.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        internalCanvas.drawRect(getBounds(), paint);
        paint.setXfermode(null);

        // draw shadows to internal canvas
        paint.setColor(0xFFFFFFFF);
        // With a shader set, the paint's RGB is ignored but its alpha scales the shader, so the
        // opaque white set above lets gradient alphas through unchanged.
        shadowEdges = adapter.queryEnabledShadowEdges();
        drawShadowPath(TOPLEFT, shadowEdges, LEFT_EDGE, TOP_EDGE);
        drawShadowPath(TOPRIGHT, shadowEdges, RIGHT_EDGE, TOP_EDGE);
        drawShadowPath(BOTTOMLEFT, shadowEdges, LEFT_EDGE, BOTTOM_EDGE);
        drawShadowPath(BOTTOMRIGHT, shadowEdges, RIGHT_EDGE, BOTTOM_EDGE);

        drawShadowPath(LEFT, shadowEdges, LEFT_EDGE);
        drawShadowPath(TOP, shadowEdges, TOP_EDGE);
        drawShadowPath(RIGHT, shadowEdges, RIGHT_EDGE);
        drawShadowPath(BOTTOM, shadowEdges, BOTTOM_EDGE);

        // draw selection
        paint.setShader(null);
        // The shader was cleared just before, so selection segments use the flat selection color.
        selectionEdges = adapter.queryEnabledSelectionEdges();
        drawSelectionPath(TOPLEFT, selectionEdges, LEFT_EDGE, TOP_EDGE);
        drawSelectionPath(TOPRIGHT, selectionEdges, RIGHT_EDGE, TOP_EDGE);
        drawSelectionPath(BOTTOMLEFT, selectionEdges, LEFT_EDGE, BOTTOM_EDGE);
        drawSelectionPath(BOTTOMRIGHT, selectionEdges, RIGHT_EDGE, BOTTOM_EDGE);

        drawSelectionPath(LEFT, selectionEdges, LEFT_EDGE);
        drawSelectionPath(TOP, selectionEdges, TOP_EDGE);
        drawSelectionPath(RIGHT, selectionEdges, RIGHT_EDGE);
        drawSelectionPath(BOTTOM, selectionEdges, BOTTOM_EDGE);

        // draw backplate
        paint.setStyle(Paint.Style.FILL);
        // Drawn last and opaque, so it covers any shadow or selection pixels lying inside the
        // plate outline.
        paint.setColor(color);
        internalCanvas.drawPath(roundedRectPath, paint);

        // draw bitmap to actual canvas
        canvasRect.set(0, 0, getBounds().width(), getBounds().height());
        // Combined alpha, e.g. globalAlpha 128 and colorAlpha 128 give 128 * 128 / 255 = 64.
        paint.setAlpha(globalAlpha * colorAlpha / 255);
        canvas.drawBitmap(bitmap, bitmapRect, canvasRect, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Each radius is how far in from the bounds a band's inner rectangle lies, e.g. shadow
        // width 8 plus corner radius 6 gives 14.
        int shadowWidth = adapter.getShadowWidth(bounds);
        int selectionWidth = adapter.getSelectionWidth(bounds);
        int cornerRadius = adapter.getCornerRadius(bounds);
        int shadowRadius = shadowWidth + cornerRadius;
        int selectionRadius = selectionWidth + cornerRadius;
        boolean[] shadowEdges = adapter.queryEnabledShadowEdges();
        boolean[] selectionEdges = adapter.queryEnabledSelectionEdges();
        // The old buffer is released before the size check, so empty bounds leave bitmap null.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (0 == bounds.width() || 0 == bounds.height()) {
            return;
        }

        // recalculate bitmap
        bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        internalCanvas.setBitmap(bitmap);
        bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // recalculate rectangles

        // 1. set outer rect direct
        outerRect.set(bounds);
        // 2. the center of the bounds limits the inner rects
        final int centerX = bounds.centerX();
        // Every inset below is clamped at the center so no rect inverts: for bounds 0..20 wide
        // with shadow width 8, the plate spans min(10, 8) = 8 to max(10, 12) = 12, and with
        // shadowRadius 14 the shadow inner rect collapses to 10..10.
        final int centerY = bounds.centerY();

        // build inner rectangle for plate
        // borders for too small areas
        tempRect.set(
                Math.min(centerX, bounds.left + shadowWidth),
                Math.min(centerY, bounds.top + shadowWidth),
                Math.max(centerX, bounds.right - shadowWidth),
                Math.max(centerY, bounds.bottom - shadowWidth)
        );

        // build rounded rect path for background
        roundedRectPath.reset();
        // Because the shadow inner rect is inset by shadowWidth + cornerRadius, its corners
        // coincide with the centers of these corner arcs when no clamping occurs, and the corner
        // gradients are centered there.
        roundedRectPath.addRoundRect(tempRect, cornerRadius, cornerRadius, Path.Direction.CW);

        // build inner rectangle for shadow
        // borders for too small areas
        innerRect.set(
                Math.min(centerX, bounds.left + shadowRadius),
                Math.min(centerY, bounds.top + shadowRadius),
                Math.max(centerX, bounds.right - shadowRadius),
                Math.max(centerY, bounds.bottom - shadowRadius)
        );

        // build paths for shadows
        shadowPaths.setPaths(innerRect, outerRect, shadowEdges);

        // build inner rectangle for selection
        innerRect.set(
                Math.min(centerX, bounds.left + selectionRadius),
                Math.min(centerY, bounds.top + selectionRadius),
                Math.max(centerX, bounds.right - selectionRadius),
                Math.max(centerY, bounds.bottom - selectionRadius)
        );

        // innerRect can be reused here because setPaths copies its coordinates into the PathSet's
        // own rects.
        selectionPaths.setPaths(innerRect, outerRect, selectionEdges);

        // create gradients
        setShadowGradient(TOPLEFT, new CornerShadowShaderFactory(this, 0));
        // Each factory receives its segment rect from shadowPaths, so these calls depend on
        // setPaths having run above. Corner gradients are radial around the segment's inner
        // corner, with radius equal to the segment width.
        setShadowGradient(TOPRIGHT, new EdgeShadowShaderFactory(this, 0));
        // Radial gradient around the top-right of this rect, which is the corner nearest the
        // plate.
        setShadowGradient(BOTTOMLEFT, rect -> this.newRadial(rect.right, rect.top, rect.width()));
        setShadowGradient(BOTTOMRIGHT, rect -> this.newRadial(rect.left, rect.top, rect.width()));
        // Side gradients run linearly from the segment edge next to the plate toward the outer
        // bounds.
        setShadowGradient(LEFT, rect -> this.newLinear(rect.right, 0, rect.left, 0));
        setShadowGradient(TOP, rect -> this.newLinear(0, rect.bottom, 0, rect.top));
        setShadowGradient(RIGHT, new CornerShadowShaderFactory(this, 1));
        setShadowGradient(BOTTOM, new EdgeShadowShaderFactory(this, 1));
    }

    @Override
    public void setAlpha(int alpha) {
        // Only stored, because draw resets the paint alpha; it is combined with colorAlpha when
        // the bitmap is copied.
        globalAlpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Assign a shader to the given <code>index</code>, built using the given
     * <code>factory</code>.
     *
     * @param index Index to store shader for.
     * @param factory factory for generating shader according to current bounds.
     */
    private void setShadowGradient(int index, ShaderFactory factory) {
        // Uses the rect at the same index in shadowPaths, so the shader covers exactly the path it
        // will fill.
        shadowGradients[index] = factory.create(shadowPaths.getRects()[index]);
    }

    private RadialGradient newRadial(float cX, float cY, float r) {
        return new RadialGradient(
                cX, cY, r,
                shadowColors, null, Shader.TileMode.CLAMP
        );
    }

    private LinearGradient newLinear(float x0, float y0, float x1, float y1) {
        return new LinearGradient(
                x0, y0, x1, y1,
                shadowColors, null, Shader.TileMode.CLAMP
        );
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Enabled-edge arrays are indexed by the *_EDGE constants and need at least four entries. A
     * changed edge array affects which segments draw paints on its next call, but the rect
     * geometry only after the next bounds change.
     */
    public interface Adapter {
        boolean[] queryEnabledShadowEdges();
        boolean[] queryEnabledSelectionEdges();
        int getShadowWidth(Rect outBounds);
        int getSelectionWidth(Rect outBounds);
        int getCornerRadius(Rect outBounds);
    }

    /**
     * Returns fixed values and ignores the Rect arguments; the edge arrays are public and mutable,
     * so callers can switch edges directly.
     */
    public static class StandardAdapter implements Adapter {
        public final boolean[] selectionEdges;
        public final boolean[] shadowEdges = new boolean[] {true, true, true, true};
        private int cornerRadius;
        private int shadowWidth;
        private int selectionWidth;

        public StandardAdapter(int cornerRadius, int mShadowWidth) {
            this(cornerRadius, mShadowWidth, 0);
        }

        /**
         * Selection edges default to off.
         */
        public StandardAdapter(int cornerRadius, int mShadowWidth, int mSelectionWidth) {
            this(cornerRadius, mShadowWidth, mSelectionWidth, false);
        }

        public StandardAdapter(int cornerRadius, int mShadowWidth, int mSelectionWidth, boolean selection) {
            this.cornerRadius = cornerRadius;
            this.shadowWidth = mShadowWidth;
            this.selectionWidth = mSelectionWidth;
            selectionEdges = new boolean[] {selection, selection, selection, selection};
        }

        @Override
        public boolean[] queryEnabledSelectionEdges() {
            return selectionEdges;
        }

        @Override
        public boolean[] queryEnabledShadowEdges() {
            return shadowEdges;
        }

        @Override
        public int getShadowWidth(Rect ignore) {
            return shadowWidth;
        }

        @Override
        public int getSelectionWidth(Rect ignore) {
            return selectionWidth;
        }

        @Override
        public int getCornerRadius(Rect ignore) {
            return cornerRadius;
        }
    }

    /**
     * Receives a segment rect in the same coordinates as the bounds.
     */
    public interface ShaderFactory {
        Shader create(RectF r);
    }

    /**
     * Eight rectangles and paths forming a frame between inner and outer bounds; indices run
     * clockwise from the left side, with sides even and corners odd.
     */
    public static class PathSet {
        private final RectF[] rects = new RectF[8];
        private final Path[] paths = new Path[8];

        public PathSet() {
            for (int i = 0; i < 8; i++) {
                rects[i] = new RectF();
                paths[i] = new Path();
            }
        }

        /**
         * Paths are reset first because addRect appends. A disabled edge gets no band of its own,
         * so neighboring side rects stretch to the outer bound: with the top disabled, LEFT and
         * RIGHT start at outerBounds.top. Corner rects are always computed; the caller decides
         * whether to draw them.
         */
        public void setPaths(RectF innerBounds, RectF outerBounds, boolean[] edges) {
            for (Path p : paths) {
                p.reset();
            }
            boolean cL = !edges[LEFT_EDGE],
                    cT = !edges[TOP_EDGE],
                    cR = !edges[RIGHT_EDGE],
                    cB = !edges[BOTTOM_EDGE];

            // build ordered rectangle set L, T, R, B
            rects[LEFT].set(
                    outerBounds.left,
                    cT ? outerBounds.top : innerBounds.top,
                    innerBounds.left,
                    cB ? outerBounds.bottom : innerBounds.bottom);

            rects[TOP].set(
                    cL ? outerBounds.left : innerBounds.left,
                    outerBounds.top,
                    cR ? outerBounds.right : innerBounds.right,
                    innerBounds.top);

            rects[RIGHT].set(
                    innerBounds.right,
                    cT ? outerBounds.top : innerBounds.top,
                    outerBounds.right,
                    cB ? outerBounds.bottom : innerBounds.bottom);

            rects[BOTTOM].set(
                    cL ? outerBounds.left : innerBounds.left,
                    innerBounds.bottom,
                    cR ? outerBounds.right : innerBounds.right,
                    outerBounds.bottom);

            // build ordered rectangle set TL, TR, BL, BR
            rects[TOPLEFT].set(
                    outerBounds.left,
                    outerBounds.top,
                    innerBounds.left,
                    innerBounds.top);

            rects[TOPRIGHT].set(
                    innerBounds.right,
                    outerBounds.top,
                    outerBounds.right,
                    innerBounds.top);

            rects[BOTTOMLEFT].set(
                    outerBounds.left,
                    innerBounds.bottom,
                    innerBounds.left,
                    outerBounds.bottom);

            rects[BOTTOMRIGHT].set(
                    innerBounds.right,
                    innerBounds.bottom,
                    outerBounds.right,
                    outerBounds.bottom);

            // Each path ends up holding exactly its one rectangle.
            for (int i = 0; i < 8; i++) {
                paths[i].addRect(rects[i], Path.Direction.CW);
            }
        }

        public Path getPath(int index) {
            return paths[index];
        }

        /**
         * Returns the internal array, whose contents change on the next setPaths.
         */
        public RectF[] getRects() {
            return rects;
        }
    }

    /**
     * @param outerRect bounds of the shadow segment.
     * @return a shader for painting the shadow on the right side.
     */
    public static Shader horizontalGradient(BoxShadowDrawable self, RectF outerRect) {
        // Opaque at the left edge and transparent at the right, matching a strip to the right of
        // the plate.
        return self.newLinear(
                outerRect.left, 0,
                outerRect.right, 0
        );
    }

    /**
     * @param outerRect bounds of the shadow segment.
     * @return a shader for painting the shadow on the bottom side.
     */
    public static Shader verticalGradient(BoxShadowDrawable self, RectF outerRect) {
        // Opaque at the top edge and transparent at the bottom, matching a strip below the plate.
        return self.newLinear(
                0, outerRect.top,
                0, outerRect.bottom
        );
    }

    /**
     * @param outerRect bounds of the shadow segment.
     * @return a shader for painting the shadow on the top left corner.
     */
    public static Shader radialBottomRight(BoxShadowDrawable self, RectF outerRect) {
        // Centered on the rect's bottom-right, which is the inner corner of a top-left segment.
        return self.newRadial(
                outerRect.right, outerRect.bottom,
                outerRect.width()
        );
    }

    /**
     * @param outerRect bounds of the shadow segment.
     * @return a shader for painting the shadow on the top right corner.
     */
    public static Shader radialBottomLeft(BoxShadowDrawable self, RectF outerRect) {
        // Centered on the rect's bottom-left, which is the inner corner of a top-right segment.
        return self.newRadial(
                outerRect.left, outerRect.bottom,
                outerRect.width()
        );
    }

    /**
     * Each corner index lies between its two sides, e.g. TOPRIGHT = 3 between TOP = 2 and RIGHT =
     * 4.
     */
    private static final int TOPLEFT = 1;
    private static final int TOPRIGHT = 3;
    private static final int BOTTOMLEFT = 7;
    private static final int BOTTOMRIGHT = 5;

    private static final int LEFT = 0;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 6;

    /**
     * Indices into the adapter's edge arrays; these are separate from the segment indices above.
     */
    public static final int LEFT_EDGE = 0;
    public static final int TOP_EDGE = 1;
    public static final int RIGHT_EDGE = 2;
    public static final int BOTTOM_EDGE = 3;
}
