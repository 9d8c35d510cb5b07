package se.synenia.media.reader.math;

import unnamed.LogMessagesKt;

/** A 2d vector.
 */
public class Vector {
  /**
   * These fields are public and mutable. The instance methods modify the vector in place, while
   * the static helpers return new vectors.
   */
  public double x = 0, y = 0;

  /** Construct zero vector.
   */
  public Vector() {}

  /** Construct vector.
   */
  public Vector(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** Construct vector from another vector. (copy constructor)
   */
  @SuppressWarnings("CopyConstructorMissesField")
  public Vector(Vector vector) {
    x = vector.x;
    y = vector.y;
  }

  /** Compute vector sum. Returns result.
   */
  public static Vector add(Vector a, Vector b) {
    return new Vector(a.x + b.x, a.y + b.y);
  }

  /** Compute euclidean distance between the two points.
   */
  public static double distance(Vector a, Vector b) {
    // The distance is the square root of dx^2 + dy^2. From (0,0) to (3,4) it is 5.
    double dx = a.x - b.x;
    double dy = a.y - b.y;
    return Math.sqrt(dx * dx + dy * dy);
  }

  /** Compute vector difference. Returns result.
   */
  public static Vector sub(Vector a, Vector b) {
    return new Vector(a.x - b.x, a.y - b.y);
  }

  /** Compute linear interpolation between a and b at t. a + t * (b - a).
   */
  public static Vector lerp(Vector a, Vector b, double t) {
    // t is not clamped, so values outside 0..1 extrapolate. With a = 0, b = 10 and t = 1.5 the
    // result is 15.
    double x = (1.0 - t) * a.x + t * b.x;
    double y = (1.0 - t) * a.y + t * b.y;
    return new Vector(x, y);
  }

  /** Get length.
   */
  final public double getLength() {
    return Math.sqrt(x * x + y * y);
  }

  /** Increment x and y by given value. (Adds to the current value).
   */
  final public void add(double dx, double dy) {
    x += dx;
    y += dy;
  }

  /** Increment by the given vector (adds x and y coordinates).
   */
  final public void add(Vector p) {
    x += p.x;
    y += p.y;
  }

  /** Increment vector by other * scale.
   */
  final public void addScaled(Vector other, double scale) {
    // This is an in-place multiply-add: adding (1,2) scaled by 3 to (0,0) gives (3,6).
    x += scale * other.x;
    y += scale * other.y;
  }

  /** Scale x and y by given factor.
   */
  final public void scale(double s) {
    x *= s;
    y *= s;
  }

  /** Set x and y.
   */
  final public void set(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** Set x and y.
   */
  final public void set(Vector p) {
    x = p.x;
    y = p.y;
  }

  /** Decrement x and y by given value.
   */
  final public void sub(double dx, double dy) {
    x -= dx;
    y -= dy;
  }

  /** Decrement vector by given vector.
   */
  final public void sub(Vector p) {
    x -= p.x;
    y -= p.y;
  }

  @Override
  public String toString() {
    return LogMessagesKt.newStringBuilder("(")
        .append(x).append(", ").append(y).append(")").toString();
  }
}
