/*
 * Appends a straight line from the Path's current point to the end point taken between two frames'
 * entries at timePos. The frame count is the length of the end-point array.
 */
package se.synenia.media.reader.avg;

/**
 * A straight segment to one end point per frame.
 */
public class LineTo extends PathPart {
  public final Point[] p;
  private final MutablePoint mInterpolated = new MutablePoint();

  public LineTo(Point[] p) {
    this.p = p;
  }

  @Override
  public void apply(android.graphics.Path path, int fromFrame, int toFrame, float timePos) {
    interpolate(p[fromFrame], p[toFrame], timePos, mInterpolated);
    path.lineTo(mInterpolated.x, mInterpolated.y);
  }

  @Override
  public int getFrameCount() {
    return p.length;
  }
}
