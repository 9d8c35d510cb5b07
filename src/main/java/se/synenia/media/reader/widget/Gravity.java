/*
 * Nine anchor positions stored as fractional coordinates; each getAnchor overload turns them into
 * a point, either unscaled, inside a rectangle or within a size.
 */
package se.synenia.media.reader.widget;

import android.graphics.Rect;

import se.synenia.media.reader.utils.ViewUtils;

/**
 * Where content is anchored in its container, in the order of the gravity attribute's values.
 * The anchor is a fraction of the container: 0 is the left/top edge, 0.5 the centre, 1 the
 * right/bottom edge.
 */
public enum Gravity {
    TOP_LEFT(0, 0),
    TOP_CENTER(0.5, 0),
    TOP_RIGHT(1, 0),
    CENTER_LEFT(0, 0.5),
    CENTER(0.5, 0.5),
    CENTER_RIGHT(1, 0.5),
    BOTTOM_LEFT(0, 1),
    BOTTOM_CENTER(0.5, 1),
    BOTTOM_RIGHT(1, 1);

    private final double x;
    private final double y;

    Gravity(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public ViewUtils.Point getAnchor() {
        return new ViewUtils.Point(x, y);
    }

    public ViewUtils.Point getAnchor(Rect bounds) {
        // Offset by the rect's left and top, so the point lies in the rect's own coordinate space;
        // e.g. CENTER in (10, 20, 110, 60) gives (60, 40).
        return new ViewUtils.Point(bounds.left + x * bounds.width(), bounds.top + y * bounds.height());
    }

    public ViewUtils.Point getAnchor(ViewUtils.Size size) {
        // Measured from the size's origin, with no offset.
        return new ViewUtils.Point(x * size.width, y * size.height);
    }
}
