package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import java.util.ArrayList;

/**
 * Builds a path out of arc and line segments, together with render nodes that draw the shadow
 * of each segment.
 */
public final class ArcPathBuilder {

    /**
     * A {@link Path} segment that can be applied to an existing path.
     */
    public abstract static class PathSegment {

        /**
         * Scratch matrix that receives the inverse in applyTo. It is reused on every call, so one
         * segment must not be applied on two threads at once.
         */
        public final Matrix matrix = new Matrix();

        /**
         * Appends this segment to path. The path is in the space of matrix, and the segment's
         * coordinates are in the untransformed space.
         */
        public abstract void applyTo(Matrix matrix, Path path);
    }

    /**
     * {@link PathSegment} implementation that adds an arc, drawn in the space of the supplied matrix.
     */
    public static final class ArcSegment extends PathSegment {
        /**
         * One scratch rectangle shared by every ArcSegment. Its contents only matter during a
         * single applyTo call.
         */
        public static final RectF BOUNDS = new RectF();

        @Deprecated
        public float left;
        @Deprecated
        public float top;
        @Deprecated
        public float right;
        @Deprecated
        public float bottom;
        @Deprecated
        public float startAngle;
        @Deprecated
        public float sweepAngle;

        public ArcSegment(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public final void applyTo(Matrix matrix, Path path) {
            final Matrix inverse = this.matrix;
            // The path is moved into segment space, the arc is added, and then the path is moved
            // back. Changing this order would put the arc in the wrong space.
            matrix.invert(inverse);
            path.transform(inverse);
            BOUNDS.set(left, top, right, bottom);
            // forceMoveTo is false, so the arc is joined to the path's current point by a line.
            path.arcTo(BOUNDS, startAngle, sweepAngle, false);
            path.transform(matrix);
        }
    }

    /**
     * {@link PathSegment} implementation that adds a line, drawn in the space of the supplied matrix.
     */
    public static final class LineSegment extends PathSegment {

        public float endX;
        public float endY;

        @Override
        public final void applyTo(Matrix matrix, Path path) {
            final Matrix inverse = this.matrix;
            matrix.invert(inverse);
            path.transform(inverse);
            path.lineTo(endX, endY);
            path.transform(matrix);
        }
    }

    /**
     * Base class for the primitives that draw a shadow.
     */
    public abstract static class RenderNode {

        public static final Matrix identity = new Matrix();

        public abstract void draw(Matrix matrix, ShadowHelper helper, int shadowSize, Canvas canvas);
    }

    /**
     * {@link RenderNode} implementation that draws the shadow of an arc with a radial gradient.
     */
    public static final class ArcRenderNode extends RenderNode {

        public final ArcSegment segment;

        public ArcRenderNode(ArcSegment segment) {
            this.segment = segment;
        }

        @Override
        public final void draw(Matrix matrix, ShadowHelper shadow, int shadowSize, Canvas canvas) {
            final ArcSegment segment = this.segment;
            final float startAngle = segment.startAngle;
            final float sweepAngle = segment.sweepAngle;
            final RectF bounds = new RectF(segment.left, segment.top, segment.right, segment.bottom);
            // A negative sweep marks a concave corner. Its shadow falls inside the arc instead of
            // outside it.
            final boolean isInnerCircle = sweepAngle < 0;

            final Path path = shadow.path;

            if (isInnerCircle) {
                // The alpha stops are in the reverse order of the outer case, so the gradient runs
                // the other way along the radius.
                ShadowHelper.spotColors[0] = Color.TRANSPARENT;
                ShadowHelper.spotColors[1] = shadow.spotAlpha;
                ShadowHelper.spotColors[2] = shadow.ambientAlpha;
                ShadowHelper.spotColors[3] = shadow.shadowAlpha;
            } else {
                // The wedge of the arc itself is kept so it can be clipped out below. The bounds
                // then grow by shadowSize on every side.
                path.rewind();
                path.moveTo(bounds.centerX(), bounds.centerY());
                path.arcTo(bounds, startAngle, sweepAngle);
                path.close();
                bounds.inset(-shadowSize, -shadowSize);

                ShadowHelper.spotColors[0] = Color.TRANSPARENT;
                ShadowHelper.spotColors[1] = shadow.shadowAlpha;
                ShadowHelper.spotColors[2] = shadow.ambientAlpha;
                ShadowHelper.spotColors[3] = shadow.spotAlpha;
            }

            // The radius comes from the width only. The canvas is scaled below to turn the circle
            // into the oval.
            float radius = bounds.width() / 2;

            // A degenerate oval has nothing to draw. Example: a zero-size corner with shadowSize 0
            // gives radius 0.
            if (radius <= 0f) {
                return;
            }

            // Example: width 12 grown to 20 by shadowSize 4 gives radius 10, stop1 0.6, stop2 0.8.
            // A zero-size corner gives stop1 0.
            float stop1 = 1f - (shadowSize / radius);
            ShadowHelper.spotPositions[1] = stop1;
            ShadowHelper.spotPositions[2] = stop1 + ((1 - stop1) / 2);

            Shader shader = new RadialGradient(bounds.centerX(), bounds.centerY(), radius,
                    ShadowHelper.spotColors, ShadowHelper.spotPositions, Shader.TileMode.CLAMP);
            shadow.cornerPaint.setShader(shader);
            canvas.save();
            canvas.concat(matrix);
            // Scaling y by height/width stretches the circular gradient to the oval's aspect.
            canvas.scale(1f, bounds.height() / bounds.width());

            if (!isInnerCircle) {
                // The shape's own wedge is clipped out, so the shadow never paints inside the
                // shape.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawPath(path, shadow.fillPaint);
            }

            // useCenter is true, so the gradient fills a wedge from the center.
            canvas.drawArc(bounds, startAngle, sweepAngle, true, shadow.cornerPaint);
            canvas.restore();
        }
    }

    /**
     * {@link RenderNode} implementation that draws the shadow of a line with a linear gradient.
     */
    public static final class LineRenderNode extends RenderNode {

        public final LineSegment segment;
        public final float offsetX;
        public final float offsetY;

        public LineRenderNode(LineSegment segment, float offsetX, float offsetY) {
            this.segment = segment;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        @Override
        public final void draw(Matrix matrix, ShadowHelper shadow, int shadowSize, Canvas canvas) {
            final LineSegment segment = this.segment;
            // The start point is the builder cursor at the time the line was added, not the
            // segment's own data.
            final float vertical = segment.endY - offsetY;
            final float horizontal = segment.endX - offsetX;
            // A rectangle as long as the segment. After the next steps it spans y from -shadowSize
            // to 0, on one side of the line.
            final RectF bounds = new RectF(0, 0, (float) Math.hypot(vertical, horizontal), 0);
            final Matrix matrix1 = new Matrix(matrix);
            matrix1.preTranslate(offsetX, offsetY);
            // The frame is moved to the start point and rotated to the line direction. Example:
            // (0,0) to (3,4) gives length 5 and 53.13 degrees.
            matrix1.preRotate(computeAngle());
            bounds.bottom += shadowSize;
            bounds.offset(0, -shadowSize);

            final int[] colors = ShadowHelper.ambientColors;
            colors[0] = shadow.spotAlpha;
            colors[1] = shadow.ambientAlpha;
            colors[2] = shadow.shadowAlpha;
            // The gradient runs across the line's thickness, from -shadowSize to 0, not along its
            // length.
            shadow.edgePaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                    colors, ShadowHelper.ambientPositions, Shader.TileMode.CLAMP));
            canvas.save();
            canvas.concat(matrix1);
            canvas.drawRect(bounds, shadow.edgePaint);
            canvas.restore();
        }

        public final float computeAngle() {
            LineSegment segment = this.segment;
            // A vertical line divides by zero in float, giving ±Infinity and ±90 degrees. A
            // zero-length line gives NaN.
            double r = (segment.endY - offsetY) / (segment.endX - offsetX);
            return (float) Math.toDegrees(Math.atan(r));
        }
    }

    @Deprecated
    public float startX;
    @Deprecated
    public float startY;
    @Deprecated
    public float currentX;
    @Deprecated
    public float currentY;
    @Deprecated
    public float currentAngle;
    @Deprecated
    public float rootAngle;

    /**
     * pathSegments feed appendTo. renderNodes feed toRenderNode, and they include the corner fills
     * added by rotateTo.
     */
    public final ArrayList<PathSegment> pathSegments = new ArrayList<>();
    public final ArrayList<RenderNode> renderNodes = new ArrayList<>();

    /**
     * Creates a new path builder with the cursor at the origin.
     */
    public ArcPathBuilder() {
        // The cursor starts at the origin with angle 270 and root angle 270.
        moveTo(0f, 0f);
    }

    /**
     * Append to a native {@link Path}, using the supplied scaling matrix.
     * @param matrix scaling matrix
     * @param path source path
     */
    public final void appendTo(Matrix matrix, Path path) {
        for (PathSegment segment: this.pathSegments) {
            segment.applyTo(matrix, path);
        }
    }

    /**
     * Convert this path to a {@link RenderNode}.
     * @param matrix the scaling matrix to use
     * @return a new render node
     */
    public final RenderNode toRenderNode(Matrix matrix) {
        // Fills the corner from the last segment's direction back to the root angle. Because this
        // changes renderNodes, it must come before the copy.
        rotateTo(rootAngle);
        Matrix matrix1 = new Matrix(matrix);
        // Copying the list and the matrix keeps later builder calls from changing the returned
        // group.
        ArrayList<RenderNode> nodes = new ArrayList<>(renderNodes);
        return new RenderNodeGroup(nodes, matrix1);
    }

    /**
     * Add an arc primitive, using the same parameters as {@link Path#arcTo(RectF, float, float)}.
     * @param left left edge of the oval
     * @param top top edge of the oval
     * @param right right edge of the oval
     * @param bottom bottom edge of the oval
     * @param startAngle starting arc angle
     * @param sweepAngle total arc angle
     */
    public final void arcTo(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        final ArcSegment arcSegment = new ArcSegment(left, top, right, bottom);
        arcSegment.startAngle = startAngle;
        arcSegment.sweepAngle = sweepAngle;
        pathSegments.add(arcSegment);

        final ArcRenderNode renderNode = new ArcRenderNode(arcSegment);
        final float endAngle = startAngle + sweepAngle;

        // Negative arcs get their shadow angles offset by 180 degrees.
        boolean inverted = sweepAngle < 0;
        // Java % keeps the sign. Example: start 0, sweep -90 gives end -90, finalAngle 90,
        // startAngle 180. Example: end -270 gives -90.
        float finalAngle = inverted ? (endAngle + 180) % 360 : endAngle;
        startAngle = inverted ? (startAngle + 180) % 360 : startAngle;

        // The corner fill must be added before the arc's node, so nodes follow the path order.
        rotateTo(startAngle);
        renderNodes.add(renderNode);
        currentAngle = finalAngle;
        // The end point on the oval uses the unadjusted endAngle. Example: oval 0,0,10,10 with
        // endAngle 90 gives (5,10).
        currentX = ((left + right) * 0.5f) + ((right - left) / 2 * (float) Math.cos(Math.toRadians(endAngle)));
        currentY = ((top + bottom) * 0.5f) + ((bottom - top) / 2 * (float) Math.sin(Math.toRadians(endAngle)));
    }

    /**
     * Adds a zero-size corner node at the cursor that sweeps clockwise from currentAngle to angle.
     */
    public final void rotateTo(float angle) {
        final float fillAngle = currentAngle;

        if (fillAngle == angle) {
            return;
        }

        float finalAngle = angle - fillAngle;
        // Example: from 270 to 0 gives -270, which becomes 90 and is filled. From 0 to 270 gives
        // 270, which is skipped.
        finalAngle = (finalAngle + 360) % 360;

        // When skipped, currentAngle is left unchanged.
        if (finalAngle > 180) {
            // Sweeps over 180 degrees are not filled in.
            return;
        }

        final ArcSegment segment = new ArcSegment(currentX, currentY, currentX, currentY);
        segment.startAngle = currentAngle;
        segment.sweepAngle = finalAngle;
        renderNodes.add(new ArcRenderNode(segment));
        currentAngle = angle;
    }

    /**
     * Add a line primitive, using the same parameters as {@link Path#lineTo(float, float)}.
     * @param endX end x coordinate
     * @param endY end y coordinate
     */
    public final void lineTo(float endX, float endY) {
        final LineSegment segment = new LineSegment();
        segment.endX = endX;
        segment.endY = endY;
        pathSegments.add(segment);

        final LineRenderNode renderNode = new LineRenderNode(segment, currentX, currentY);
        // A horizontal line to the right gives 270. Start and end angles are equal because a line
        // does not turn.
        final float startAngle = 270 + renderNode.computeAngle();
        final float finalAngle = 270 + renderNode.computeAngle();
        rotateTo(startAngle);
        renderNodes.add(renderNode);
        currentAngle = finalAngle;
        currentX = endX;
        currentY = endY;
    }

    /**
     * Reset this builder's cursor to make the path empty, and update the rotation root angle.
     * @param startX start x coordinate
     * @param startY start y coordinate
     * @param rotationAngle cursor rotation angle
     * @param sweepAngle root rotation sweep
     */
    public final void reset(float startX, float startY, float rotationAngle, float sweepAngle) {
        this.startX = startX;
        this.startY = startY;
        this.currentX = startX;
        this.currentY = startY;
        this.currentAngle = rotationAngle;
        // Example: rotation 270 with sweep 0 gives a root angle of 270.
        this.rootAngle = (rotationAngle + sweepAngle) % 360;
        pathSegments.clear();
        // Both lists are emptied, so segments added before reset no longer affect appendTo or
        // toRenderNode.
        renderNodes.clear();
    }

    /**
     * Reset this builder's cursor to make the path empty.
     * @param startX start x coordinate
     * @param startY start y coordinate
     */
    public final void moveTo(float startX, float startY) {
        reset(startX, startY, 270, 0);
    }
}
