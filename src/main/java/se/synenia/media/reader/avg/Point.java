/*
 * Two final floats; the double constructor narrows each coordinate to float, losing precision.
 */
package se.synenia.media.reader.avg;

/**
 * An immutable point in canvas units.
 */
public class Point {
  public final float x;
  public final float y;

  public Point(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public Point(double x, double y) {
    this((float) x, (float) y);
  }
}
