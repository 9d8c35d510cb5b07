/*
 * Mutable float pair used as an output buffer for interpolation; the double constructor narrows to
 * float.
 */
package se.synenia.media.reader.avg;

public class MutablePoint {
  public float x;
  public float y;

  public MutablePoint() {
    this.x = 0;
    this.y = 0;
  }

  public MutablePoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public MutablePoint(double x, double y) {
    this.x = (float) x;
    this.y = (float) y;
  }

  @Override
  public String toString() {
    return new StringBuilder()
        .append("(")
        .append(x)
        .append(", ")
        .append(y)
        .append(")")
        .toString();
  }
}
