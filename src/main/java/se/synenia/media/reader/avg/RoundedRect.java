/*
 * Adds a clockwise rounded rectangle to an Android Path, interpolating both corners and the x and
 * y corner radii between two frames at timePos. The constructor brings all four arrays to the
 * longest length; for example, 2 corner entries, 1 rx and 4 ry give 4 frames.
 */
package se.synenia.media.reader.avg;

import android.graphics.RectF;

/**
 * A closed rectangle with rounded corners, with corners and radii per frame; shorter lists repeat their last entry.
 */
public class RoundedRect extends PathPart {
  public final Point[] topLeft;
  public final Point[] bottomRight;
  public final Float[] rx;
  public final Float[] ry;
  private final MutablePoint mTopLeftInterpolated = new MutablePoint();
  private final MutablePoint mBottomRightInterpolated = new MutablePoint();
  /**
   * mRect and the two points are scratch objects reused on each apply rather than allocated per
   * frame.
   */
  private final RectF mRect = new RectF();

  public RoundedRect(Point[] topLeft, Point[] bottomRight, Float[] rx, Float[] ry) {
    final int frames = Math.max(Math.max(topLeft.length, bottomRight.length), Math.max(rx.length, ry.length));
    this.topLeft = expandTo(topLeft, frames);
    this.bottomRight = expandTo(bottomRight, frames);
    this.rx = expandTo(rx, frames);
    this.ry = expandTo(ry, frames);
  }

  @Override
  public void apply(android.graphics.Path path, int fromFrame, int toFrame, float timePos) {
    interpolate(topLeft[fromFrame], topLeft[toFrame], timePos, mTopLeftInterpolated);
    interpolate(bottomRight[fromFrame], bottomRight[toFrame], timePos, mBottomRightInterpolated);
    // The corners are copied into mRect because addRoundRect takes a RectF.
    mRect.set(mTopLeftInterpolated.x, mTopLeftInterpolated.y, mBottomRightInterpolated.x, mBottomRightInterpolated.y);
    path.addRoundRect(
        mRect,
        interpolate(rx[fromFrame], rx[toFrame], timePos),
        interpolate(ry[fromFrame], ry[toFrame], timePos),
        android.graphics.Path.Direction.CW);
  }

  @Override
  public int getFrameCount() {
    return topLeft.length;
  }
}
