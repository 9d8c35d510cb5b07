package se.synenia.media.reader.math;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HtmlJoiner;

/** Transformation matrix. Translation and scaling (no rotation or scew).
 */
public class Transform implements Parcelable {
  /**
   * A point maps as x' = scaleX * x + translateX. Scale is applied first, then translation.
   */
  private double scaleX = 1, scaleY = 1, translateX = 0, translateY = 0;

  public static final Creator<Transform> CREATOR = new Creator<Transform>() {
    public Transform createFromParcel(Parcel source) {
      return new Transform(source);
    }

    public Transform[] newArray(int size) {
      return new Transform[size];
    }
  };

  /** Construct identity.
   */
  public Transform() {}

  /** Construct translation + scale. sx = sy.
   */
  public Transform(double scale, double tx, double ty) {
    this.scaleX = scale;
    this.scaleY = scale;
    this.translateX = tx;
    this.translateY = ty;
  }

  @SuppressWarnings("CopyConstructorMissesField")
  public Transform(Transform other) {
    this.scaleX = other.scaleX;
    this.scaleY = other.scaleY;
    this.translateX = other.translateX;
    this.translateY = other.translateY;
  }

  public Transform(Parcel in) {
    // The field order must match writeToParcel: scaleX, scaleY, translateX, translateY.
    scaleX = in.readDouble();
    scaleY = in.readDouble();
    translateX = in.readDouble();
    translateY = in.readDouble();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /** Apply this transform to the given vector.
   */
  final public void applyTransform(Vector v) {
    double x = scaleX * v.x + translateX;
    double y = scaleY * v.y + translateY;
    v.set(x, y);
  }

  /** Apply this transform to the given rectangle. Scale and position is modified appropriately.
   */
  final public void applyTransform(RectF r) {
    // With a negative scale, left comes out greater than right, and nothing reorders the edges.
    double x0 = r.left * scaleX + translateX;
    double y0 = r.top * scaleY + translateY;
    double x1 = r.right * scaleX + translateX;
    double y1 = r.bottom * scaleY + translateY;
    r.set((float) x0, (float) y0, (float) x1, (float) y1);
  }

  /** Get ("mean") scale. (sx + sy) / 2.
   */
  final public double getScale() {
    // The mean only equals the real scale when sx = sy. With sx = 2 and sy = 4 it gives 3.
    return (scaleX + scaleY) * 0.5;
  }

  /** Get scale x component.
   */
  final public double getScaleX() {
    return scaleX;
  }

  /** Get scale y component.
   */
  final public double getScaleY() {
    return scaleY;
  }

  /** Get translation x component.
   */
  final public double getTranslateX() {
    return translateX;
  }

  /** Get translation y component.
   */
  final public double getTranslateY() {
    return translateY;
  }

  /** Get translation. aka position.
   */
  final public Vector getTranslation() {
    return new Vector(translateX, translateY);
  }

  /** Get translation. aka position. Modifies given vector.
   */
  final public void getTranslation(Vector result) {
    result.set(translateX, translateY);
  }

  /** Apply transform to given vector. Returns value as new vector.
   */
  final public Vector transform(Vector v) {
    double x = scaleX * v.x + translateX;
    double y = scaleY * v.y + translateY;
    return new Vector(x, y);
  }

  /** Apply this transform to the given rectangle. Scale and position is modified appropriately.
   */
  final public RectF transform(RectF r) {
    double x0 = r.left * scaleX + translateX;
    double y0 = r.top * scaleY + translateY;
    double x1 = r.right * scaleX + translateX;
    double y1 = r.bottom * scaleY + translateY;
    return new RectF((float) x0, (float) y0, (float) x1, (float) y1);
  }

  /** Copy given transform.
   */
  final public void set(Transform t) {
    scaleX = t.scaleX;
    scaleY = t.scaleY;
    translateX = t.translateX;
    translateY = t.translateY;
  }

  /** Reset transform to have no scale and no translation.
   */
  final public void setIdentity() {
    scaleX = 1;
    scaleY = 1;
    translateX = 0;
    translateY = 0;
  }

  /** Set scale, keeping sx/sy aspect ratio.
   */
  final public void setScale(double scale) {
    scaleX = scale;
    scaleY = scale;
  }

  /** Set scale.
   */
  final public void setScale(double sx, double sy) {
    scaleX = sx;
    scaleY = sy;
  }

  /** Set scale, keeping focus stationary.
   */
  final public void setScale(double scale, double focusX, double focusY) {
    setScale(scale, scale, focusX, focusY);
  }

  /** Set scale, keeping focus stationary.
   */
  final public void setScale(double newScaleX, double newScaleY,
                             double focusX, double focusY) {
    // The new scale is taken as a ratio to the old one. A current scale of zero divides by zero
    // and gives an infinite or NaN ratio.
    final double rx = newScaleX / scaleX;
    final double ry = newScaleY / scaleY;
    // The translation moves so the focus point stays put on screen: t' = focus + (t - focus) * r.
    // For example, t = 10, focus = 50 and r = 2 give -30.
    translateX = HtmlJoiner.scaleAndOffset(translateX, focusX, rx, focusX);
    translateY = HtmlJoiner.scaleAndOffset(translateY, focusY, ry, focusY);
    // The scale is assigned only after the ratios are computed, because they need the old value.
    scaleX = newScaleX;
    scaleY = newScaleY;
  }

  /** Set translateX.
   */
  final public void setTranslateX(double tx) {
    translateX = tx;
  }

  /** Set translateY.
   */
  final public void setTranslateY(double ty) {
    translateY = ty;
  }

  /** Set translation. aka position.
   */
  final public void setTranslation(Vector t) {
    translateX = t.x;
    translateY = t.y;
  }

  /** Set translation. aka position.
   */
  final public void setTranslation(double x, double y) {
    translateX = x;
    translateY = y;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(scaleX);
    dest.writeDouble(scaleY);
    dest.writeDouble(translateX);
    dest.writeDouble(translateY);
  }

  public Matrix toAndroidMatrix() {
    final Matrix m = new Matrix();
    // Setting the scale and then post-translating reproduces scale-then-translate, matching the
    // order in transform().
    m.setScale((float)scaleX, (float)scaleY);
    m.postTranslate((float)translateX, (float)translateY);
    return m;
  }
}
