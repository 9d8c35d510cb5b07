/*
 * Tracks one motion from a fixed start point to a moving end point and derives its offset, its
 * length and distances to another tracker. start puts both points at the same place, so the delta
 * stays zero until update moves the end. The position vectors are public final fields that are
 * mutated in place, so any caller holding one sees later changes.
 */
package se.synenia.media.reader.utils;

import java.util.Locale;

import se.synenia.media.reader.math.Vector;

/**
 * A vector representing motion between two points.
 * The start/end points are mutable.
 */
public class MotionTrackingVector {
    public final Vector mStartPos = new Vector();
    public final Vector mEndPos = new Vector();

    public final void start(double startX, double startY) {
        mStartPos.set(startX, startY);
        mEndPos.set(startX, startY);
    }

    public final void update(double endX, double endY) {
        mEndPos.set(endX, endY);
    }

    public final Vector getStartPos() {
        return mStartPos;
    }

    public final Vector getEndPos() {
        return mEndPos;
    }

    public final Vector getDelta() {
        return Vector.sub(mEndPos, mStartPos);
    }

    public final double getDx() {
        return mEndPos.x - mStartPos.x;
    }

    public final double getDy() {
        return mEndPos.y - mStartPos.y;
    }

    public final double getLength() {
        return Vector.distance(mEndPos, mStartPos);
    }

    /**
     * Compares this tracker's start with another's. Together with getEndDistance it shows how the
     * gap between two tracked points changed from start to end.
     */
    public final double getStartDistance(MotionTrackingVector other) {
        return Vector.distance(mStartPos, other.mStartPos);
    }
    public final double getEndDistance(MotionTrackingVector other) {
        return Vector.distance(mEndPos, other.mEndPos);
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.ENGLISH, "(%.2f, %.2f) - (%.2f, %.2f), Delta: (%.2f, %.2f)",
                mStartPos.x, mStartPos.y, mEndPos.x, mEndPos.y, getDx(), getDy());
    }
}
