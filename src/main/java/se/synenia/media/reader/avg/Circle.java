/*
 * Adds a clockwise circle to an Android Path, taking its center and radius between the fromFrame
 * and toFrame entries at timePos. The constructor brings both arrays to the longer length through
 * expandTo; for example, 1 center and 3 radii give 3 frames, so getFrameCount can read center
 * alone.
 */
package se.synenia.media.reader.avg;

/**
 * A closed circle, with one center and one radius per frame; the shorter list repeats its last entry.
 */
public class Circle extends PathPart {
  public final Point[] center;
  public final Float[] radius;
  private final MutablePoint mCenterInterpolated = new MutablePoint();

  public Circle(Point[] center, Float[] radius) {
    final int frames = Math.max(center.length, radius.length);
    this.center = expandTo(center, frames);
    this.radius = expandTo(radius, frames);
  }

  @Override
  public void apply(android.graphics.Path path, int fromFrame, int toFrame, float timePos) {
    interpolate(center[fromFrame], center[toFrame], timePos, mCenterInterpolated);
    path.addCircle(
        mCenterInterpolated.x,
        mCenterInterpolated.y,
        interpolate(radius[fromFrame], radius[toFrame], timePos),
        android.graphics.Path.Direction.CW);
  }

  @Override
  public int getFrameCount() {
    return center.length;
  }
}
