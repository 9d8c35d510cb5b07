/*
 * Cubic Bézier path segment whose two control points and end point each hold one point per
 * keyframe. apply interpolates all three between two keyframes and appends the curve to an Android
 * path. Three scratch MutablePoints are reused on every call, so one instance must not be applied
 * concurrently.
 */
package se.synenia.media.reader.avg;

public class CubicTo extends PathPart {
  public final Point[] cp1;
  public final Point[] cp2;
  public final Point[] end;
  private final MutablePoint mCp1Interpolated = new MutablePoint();
  private final MutablePoint mCp2Interpolated = new MutablePoint();
  private final MutablePoint mEndInterpolated = new MutablePoint();

  public CubicTo(Point[] cp1, Point[] cp2, Point[] end) {
    // If any list is empty, all three become empty, and the frame count is 0.
    if (cp1.length == 0 || cp2.length == 0 || end.length == 0) {
      cp1 = cp2 = end = new Point[0];
    } else {
      // Shorter lists are padded with their last point up to the longest, e.g. a single cp1 with
      // three end frames repeats cp1 three times.
      final int frames = max(cp1.length, cp2.length, end.length);
      cp1 = expandTo(cp1, frames);
      cp2 = expandTo(cp2, frames);
      end = expandTo(end, frames);
    }

    this.cp1 = cp1;
    this.cp2 = cp2;
    this.end = end;
  }

  @Override
  public void apply(
      android.graphics.Path path,
      int beginFrame,
      int endFrame,
      float timePos) {
    interpolate(cp1[beginFrame], cp1[endFrame], timePos, mCp1Interpolated);
    interpolate(cp2[beginFrame], cp2[endFrame], timePos, mCp2Interpolated);
    interpolate(end[beginFrame], end[endFrame], timePos, mEndInterpolated);

    path.cubicTo(
        mCp1Interpolated.x,
        mCp1Interpolated.y,
        mCp2Interpolated.x,
        mCp2Interpolated.y,
        mEndInterpolated.x,
        mEndInterpolated.y);
  }

  private int max(int a, int b, int c) {
    if (a > b && a > c) {
      return a;
    } else if (b > c) {
      return b;
    } else {
      return c;
    }
  }

  @Override
  public int getFrameCount() {
    return cp1.length;
  }
}
