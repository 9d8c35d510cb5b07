/*
 * Base for animated path segments: a subclass stores per-keyframe values, reports how many it has
 * and appends interpolated geometry. It shares a linear interpolation helper and expandTo, which
 * pads keyframe arrays.
 */
package se.synenia.media.reader.avg;

import java.util.Arrays;

public abstract class PathPart {
  public abstract void apply(
      android.graphics.Path path,
      int fromFrame,
      int toFrame,
      float timePos);

  public abstract int getFrameCount();

  /**
   * Fraction 0 gives beforeValue and 1 gives afterValue; 0.25 between 0 and 8 gives 2.
   */
  public float interpolate(
      float beforeValue,
      float afterValue,
      float fraction) {
    return beforeValue * (1 - fraction) + afterValue * fraction;
  }

  public void interpolate(
      Point from,
      Point to,
      float fraction,
      MutablePoint r) {
    r.x = from.x * (1 - fraction) + to.x * fraction;
    r.y = from.y * (1 - fraction) + to.y * fraction;
  }

  /**
   * Returns the same array if it is long enough. Otherwise it returns a copy padded with the last
   * element, e.g. [A,B] to 4 gives [A,B,B,B]. Padding reads in[in.length - 1], so it needs a
   * non-empty input.
   */
  public <T> T[] expandTo(T[] in, int newLength) {
    if (in.length >= newLength) {
      return in;
    }

    final T[] ret = Arrays.copyOf(in, newLength);
    final T lastElement = in[in.length - 1];

    for (int i = in.length; i < newLength; i++) {
      ret[i] = lastElement;
    }

    return ret;
  }
}
