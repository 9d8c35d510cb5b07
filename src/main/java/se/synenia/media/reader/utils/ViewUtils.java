/*
 * Static helpers shared by the layouts and touch trackers: small mutable geometry holders with
 * axis accessors, unit conversions from the system display metrics, fitting one size into another,
 * reading margins, and mapping coordinates between a view and an ancestor. The coordinate methods
 * build one Matrix by walking from the view up to the ancestor and composing each view's own
 * transform with its offset in its parent. They then map points or rects through that matrix, or
 * through its inverse for the opposite direction.
 */
package se.synenia.media.reader.utils;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unit conversion, view geometry and the point and size holders the layouts and trackers share.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Mutable double-precision point; both set overloads overwrite it in place, so one instance
     * can be reused instead of allocated again.
     */
    public static class Point {
        public double x;
        public double y;

        public Point() {
        }

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public Point(Point other) {
            this(other.x, other.y);
        }

        public void set(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public void set(Point other) {
            set(other.x, other.y);
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ")";
        }
    }

    /**
     * Mutable integer width and height; set(Size) copies the other's fields.
     */
    public static class Size {
        public int width;
        public int height;

        public Size() {
        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void set(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void set(Size other) {
            set(other.width, other.height);
        }

        /** The width of this size scaled, ratio kept, to fit inside the given box. */
        public int getWidthInside(int maxWidth, int maxHeight) {
            return (int) (width * scaleInside(maxWidth, maxHeight));
        }

        /** The height of this size scaled, ratio kept, to fit inside the given box. */
        public int getHeightInside(int maxWidth, int maxHeight) {
            return (int) (height * scaleInside(maxWidth, maxHeight));
        }

        /**
         * Takes the smaller of the two ratios so both sides fit; e.g. 400x200 in a 100x100 box
         * gives min(0.25, 0.5) = 0.25, which is 100x50.
         */
        private double scaleInside(int maxWidth, int maxHeight) {
            return Math.min((double) maxWidth / width, (double) maxHeight / height);
        }

        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    /**
     * Double-precision size, returned by fit so callers decide how to round it.
     */
    public static class SizeF {
        public double width;
        public double height;

        public SizeF(double width, double height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Filled in by getMargins; all four fields start at zero.
     */
    public static class Margins {
        public int left;
        public int top;
        public int right;
        public int bottom;

        /** Horizontal margins together. */
        public int getX() {
            return left + right;
        }

        /** Vertical margins together. */
        public int getY() {
            return top + bottom;
        }
    }

    /** Reads and writes one coordinate of a point. */
    public interface PointPropertyModifier {
        double get(Point point);

        void set(Point point, double value);
    }

    /** Reads one dimension of a size. */
    public interface SizePropertyModifier {
        double get(Size size);
    }

    /**
     * With these accessors one routine can read and write either axis, depending on whether it is
     * handed pointXModifier or pointYModifier.
     */
    public static final PointPropertyModifier pointXModifier = new PointPropertyModifier() {
        @Override
        public double get(Point point) {
            return point.x;
        }

        @Override
        public void set(Point point, double value) {
            point.x = value;
        }
    };

    public static final PointPropertyModifier pointYModifier = new PointPropertyModifier() {
        @Override
        public double get(Point point) {
            return point.y;
        }

        @Override
        public void set(Point point, double value) {
            point.y = value;
        }
    };

    /**
     * These lambdas widen the int width and height to double.
     */
    public static final SizePropertyModifier sizeWidthModifier = size -> size.width;

    public static final SizePropertyModifier sizeHeightModifier = size -> size.height;

    /** A new point at the origin. */
    public static Point nullPoint() {
        return new Point();
    }

    /**
     * Uses the system resources' metrics, so the conversions follow the device display, not a
     * particular context's configuration.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        // Rounded to the nearest pixel; e.g. 3 dp at density 1.5 gives 4.5, which rounds to 5.
        return Math.round(dp * metrics().density);
    }

    public static double dpToPx(double dp) {
        return dp * metrics().density;
    }

    public static double spToPx(double sp) {
        // scaledDensity includes the user's font-size setting, so sp grows with it while dp does
        // not.
        return sp * metrics().scaledDensity;
    }

    public static double pxToDp(double px) {
        return px / metrics().density;
    }

    public static double pxToMm(double px) {
        // Divides by the pixel count of one millimetre, which TypedValue derives from the
        // display's horizontal dpi.
        return px / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, metrics());
    }

    public static Size getSize(View view) {
        return new Size(view.getWidth(), view.getHeight());
    }

    /** The size a view measures to for its content under the parent's two measure specs. */
    public static Size getMeasuredSize(int widthMeasureSpec, int heightMeasureSpec, int contentWidth, int contentHeight) {
        // resolveSize returns the content size under UNSPECIFIED, at most the spec size under
        // AT_MOST, and the spec size under EXACTLY.
        return new Size(View.resolveSize(contentWidth, widthMeasureSpec), View.resolveSize(contentHeight, heightMeasureSpec));
    }

    public static void getMargins(View view, Margins out) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params without margins count as zero margins, so out is always fully written.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            out.left = margins.leftMargin;
            out.top = margins.topMargin;
            out.right = margins.rightMargin;
            out.bottom = margins.bottomMargin;
        } else {
            out.left = out.top = out.right = out.bottom = 0;
        }
    }

    /** The largest size of the given aspect ratio that fits inside width by height. */
    public static SizeF fit(double width, double height, double aspectRatio) {
        // A box wider than the wanted ratio is limited by its height, otherwise by its width; e.g.
        // 200x100 with ratio 1 gives 100x100, and 100x200 with ratio 1 also gives 100x100.
        if (width / height > aspectRatio) {
            return new SizeF(height * aspectRatio, height);
        }
        return new SizeF(width, width / aspectRatio);
    }

    /** The image's own size, or null when it shows no drawable. */
    public static Size getImageSize(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return null;
        }
        // A drawable with no size of its own reports -1 for its intrinsic width and height.
        return new Size(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** The image's size scaled up or down, ratio kept, to just fit the bounds; null when it shows no drawable. */
    public static Size fitOrFill(ImageView view, Size bounds) {
        Size image = getImageSize(view);
        if (image == null) {
            return null;
        }
        SizeF fitted = fit(bounds.width, bounds.height, (double) image.width / image.height);
        // Truncated toward zero; e.g. bounds 100x100 and a 3x1 image give ratio 3, the
        // width-limited case, 100 by 33.33, so 100x33.
        return new Size((int) fitted.width, (int) fitted.height);
    }

    public static void enforeReLayout(View view) {
        // forceLayout marks this view for a new layout even if its size is unchanged;
        // requestLayout then schedules the pass up the hierarchy.
        view.forceLayout();
        view.requestLayout();
    }

    /** The view with this id in the given view or, failing that, in each of its ancestors in turn. */
    public static View findViewById(int id, View view) {
        // Each step searches a wider subtree, so a match under a nearer ancestor wins over one
        // further up; the walk stops at the first parent that is not a View.
        View current = view;
        while (current != null) {
            View found = current.findViewById(id);
            if (found != null) {
                return found;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** The views from view up to, not including, ancestor. */
    private static List<View> chain(View ancestor, View view) {
        List<View> chain = new ArrayList<>();
        // A view whose parent is not a View is left out, which is what lets toParent cast the
        // parent; an ancestor that is never reached yields the path up to the top of the view
        // tree.
        for (View v = view; v != ancestor && v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            chain.add(v);
        }
        return chain;
    }

    /** The matrix that maps a view's coordinates into its parent's. */
    private static Matrix toParent(View v) {
        // Copies the view's own transform (translation, scale, rotation about its pivot) and then
        // shifts it by the view's position in the parent minus the parent's scroll.
        Matrix m = new Matrix(v.getMatrix());
        View parent = (View) v.getParent();
        m.postTranslate(v.getLeft() - parent.getScrollX(), v.getTop() - parent.getScrollY());
        return m;
    }

    private static Matrix toAncestorMatrix(View ancestor, View view) {
        Matrix m = new Matrix();
        for (View v : chain(ancestor, view)) {
            // The chain runs from the view upward, and postConcat applies each step after the
            // earlier ones, so the innermost view's transform is applied first.
            m.postConcat(toParent(v));
        }
        return m;
    }

    /** Maps the (x, y) pairs in xy from view's coordinates into ancestor's, in place. */
    public static void toAncestorCoords(float[] xy, View ancestor, View view) {
        toAncestorMatrix(ancestor, view).mapPoints(xy);
    }

    /** Maps rect from view's coordinates into ancestor's, in place, and returns it. */
    public static RectF toAncestorCoords(RectF rect, View ancestor, View view) {
        // mapRect stores the bounding box of the mapped corners, so a rotated rect comes back
        // larger.
        toAncestorMatrix(ancestor, view).mapRect(rect);
        return rect;
    }

    /**
     * Same as the RectF overload of toAncestorCoords, without returning the rect.
     */
    public static void transformToAncestor(RectF rect, View ancestor, View view) {
        toAncestorCoords(rect, ancestor, view);
    }

    /** Maps the (x, y) pairs in xy from ancestor's coordinates into descendant's, in place. */
    public static void toDescendantCoords(float[] xy, View ancestor, View descendant) {
        Matrix inverse = new Matrix();
        // When the matrix cannot be inverted, invert leaves inverse as the identity it was created
        // as, so the points pass through unchanged.
        toAncestorMatrix(ancestor, descendant).invert(inverse);
        inverse.mapPoints(xy);
    }

    public static float toAncestorX(float x, View ancestor, View view) {
        // The other coordinate is set to 0, so under rotation or skew the result is the image of
        // (x, 0), not of some other point in the same column.
        float[] xy = {x, 0};
        toAncestorCoords(xy, ancestor, view);
        return xy[0];
    }

    public static float toAncestorY(float y, View ancestor, View view) {
        float[] xy = {0, y};
        toAncestorCoords(xy, ancestor, view);
        return xy[1];
    }
}
