/*
 * Adds a clockwise rectangle to an Android Path, each of its two corners taken between two frames'
 * entries at timePos. The constructor brings both corner arrays to the longer length; for example,
 * 3 top-left and 1 bottom-right entries give 3 frames, so getFrameCount can read topLeft alone.
 */
package se.synenia.media.reader.avg;

/**
 * A closed rectangle, with one top-left and one bottom-right corner per frame; the shorter list repeats its last
 * entry.
 */
public class Rect extends PathPart {
  public final Point[] topLeft;
  public final Point[] bottomRight;
  /**
   * Scratch points, reused by each apply.
   */
  private final MutablePoint mTopLeftInterpolated = new MutablePoint();
  private final MutablePoint mBottomRightInterpolated = new MutablePoint();

  public Rect(Point[] topLeft, Point[] bottomRight) {
    final int frames = Math.max(topLeft.length, bottomRight.length);
    this.topLeft = expandTo(topLeft, frames);
    this.bottomRight = expandTo(bottomRight, frames);
  }

  @Override
  public void apply(android.graphics.Path path, int fromFrame, int toFrame, float timePos) {
    interpolate(topLeft[fromFrame], topLeft[toFrame], timePos, mTopLeftInterpolated);
    interpolate(bottomRight[fromFrame], bottomRight[toFrame], timePos, mBottomRightInterpolated);
    path.addRect(
        mTopLeftInterpolated.x,
        mTopLeftInterpolated.y,
        mBottomRightInterpolated.x,
        mBottomRightInterpolated.y,
        android.graphics.Path.Direction.CW);
  }

  @Override
  public int getFrameCount() {
    return topLeft.length;
  }
}
