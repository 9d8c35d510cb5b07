package se.synenia.media.reader.math;

import android.os.Parcel;
import android.os.Parcelable;

import se.synenia.media.reader.utils.MathUtils;

import unnamed.LogMessagesKt;

/** A one-dimensional range.
 */
public class Interval implements Parcelable {
  /**
   * The interval is closed, and mMin > mMax is allowed but reported by isValid.
   */
  public double mMin = 0;
  public double mMax = 0;

  public static final Creator<Interval> CREATOR = new Creator<Interval>() {
    public Interval createFromParcel(Parcel source) {
      return new Interval(source);
    }

    public Interval[] newArray(int size) {
      return new Interval[size];
    }
  };

  /** Construct empty interval.
   */
  public Interval() {}

  /** Construct single interval.
   */
  public Interval(double min) {
    mMin = min;
    mMax = min;
  }

  /** Construct interval.
   */
  public Interval(double min, double max) {
    mMin = min;
    mMax = max;
  }

  /** Construct by copying.
   */
  public Interval(Interval i) {
    mMin = i.mMin;
    mMax = i.mMax;
  }

  /** Construct from parcel.
   */
  public Interval(Parcel in) {
    // The fields are read in the same order as writeToParcel writes them (min, then max), and the
    // two must stay in step.
    mMin = in.readDouble();
    mMax = in.readDouble();
  }

  /** Clamp given value so that it is inside our interval.
   */
  final public double clamp(double v) {
    // The result depends on MathUtils.clamp when the interval is not valid.
    return MathUtils.clamp(v, mMin, mMax).doubleValue();
  }

  /** Clamp given value so that it is not above the end of the interval.
   */
  final public double clampMax(double v) {
    // This clamps only the upper bound, with no lower limit.
    return Math.min(v, mMax);
  }

  @Override public int describeContents() {
    return 0;
  }

  /** Get end.
   */
  final public double getMax() {
    return mMax;
  }
/** Expand interval so that it contains v.
   */
  final public void expand(double v) {
    // On an empty interval at 0, expand(5) gives [0, 5], because the starting point at 0 stays
    // included.
    if (v < mMin) {
      mMin = v;
    }
    if (v > mMax) {
      mMax = v;
    }
  }

  /** Get start.
   */
  final public double getMin() {
    return mMin;
  }

  /** Check if value is inside this interval or not.
   */
  final public boolean isInside(double v) {
    // Both ends are inclusive, so a single-point interval contains its point.
    return (mMin <= v) && (v <= mMax);
  }

  /** Is this interval in a valid state?
   */
  final public boolean isValid() {
    return mMin <= mMax;
  }

  /** Set end.
   */
  final public void setMax(double y) {
    mMax = y;
  }

  /** Set this value to the start of the interval. (aka "set start")
   */
  final public void setMin(double x) {
    mMin = x;
  }

  /** Copy interval.
   */
  final public void set(Interval i) {
    mMin = i.mMin;
    mMax = i.mMax;
  }

  /** Set min and max.
   */
  final public void set(double min, double max) {
    mMin = min;
    mMax = max;
  }

  @Override
  public String toString() {
    return LogMessagesKt.newStringBuilder("[")
        .append(mMin).append(", ").append(mMax).append("]")
        .toString();
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(mMin);
    dest.writeDouble(mMax);
  }
}
