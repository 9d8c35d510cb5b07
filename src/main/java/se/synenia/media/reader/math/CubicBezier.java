/*
 * Evaluates a cubic Bézier curve from four control points, giving positions and first and second
 * derivatives at parameter t. Inside 0..1 the Bernstein polynomials are used; below 0 and above 1
 * separate branches are built from the end control segments, and there the second derivative is
 * zero. PointF results are cast to float, while getX and getY return doubles.
 */
package se.synenia.media.reader.math;

import android.graphics.PointF;

import unnamed.HtmlJoiner;

public class CubicBezier {
  public final double x0, y0, x1, y1, x2, y2, x3, y3;

  public CubicBezier(double x0, double y0, double x1, double y1, double x2, double y2,
                     double x3, double y3) {
    this.x0 = x0;
    this.y0 = y0;
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
    this.x3 = x3;
    this.y3 = y3;
  }

  /**
   * Outside 0..1 it returns the raw end segment (P1-P0 or P3-P2), without the factor 3 that the
   * in-range formula applies at t=0 or t=1.
   */
  public void getDerivativeAt(double t, PointF result) {
    if (t < 0) {
      result.x = (float) (x1 - x0);
      result.y = (float) (y1 - y0);
    } else if (t > 1) {
      result.x = (float) (x3 - x2);
      result.y = (float) (y3 - y2);
    } else {
      final double omt = 1.0 - t;
      // Derivative weights are 3(1-t)^2, 6(1-t)t and 3t^2; at t=0.5 they are 0.75, 1.5 and 0.75.
      final double d0 = omt * 3.0 * omt;
      final double d1 = omt * 6.0 * t;
      final double d2 = 3.0 * t * t;
      result.x = (float) (d0 * (x1 - x0)
          + d1 * (x2 - x1)
          + d2 * (x3 - x2));

      result.y = (float) (d0 * (y1 - y0)
          + d1 * (y2 - y1)
          + d2 * (y3 - y2));
    }
  }

  public void getPointAt(double t, PointF result) {
    if (t < 0) {
      result.x = (float) HtmlJoiner.scaleAndOffset(x1, x0, t, x0);
      result.y = (float) HtmlJoiner.scaleAndOffset(y1, y0, t, y0);
      return;
    } else if (t > 1) {
      // For t>1, x moves along P3-P2 beyond P3, so t=1.5 gives x3 + 0.5(x3-x2).
      result.x = (float) ((x3 - x2) * (t - 1) + x3);
      result.y = (float) HtmlJoiner.scaleAndOffset(y3, y2, t - 1, y3);
    } else {
      final double omt = 1.0 - t;
      // Bernstein weights always sum to 1; at t=0.5 they are 0.125, 0.375, 0.375 and 0.125.
      final double b0 = (omt * omt * omt);
      final double b1 = (omt * omt * 3.0 * t);
      final double b2 = (omt * 3.0 * (t * t));
      final double b3 = (t * t * t);
      result.x = (float) (b0 * x0 + b1 * x1 + b2 * x2 + b3 * x3);
      result.y = (float) (b0 * y0 + b1 * y1 + b2 * y2 + b3 * y3);
    }
  }

  public void getSecondDerivativeAt(double t, PointF result) {
    if (t < 0 || t > 1) {
      result.x = 0.0f;
      result.y = 0.0f;
    } else {
      final double omt = 1.0 - t;
      // 6(1-t) and 6t blend the two second differences of the control points.
      final double d0 = omt * 6.0;
      final double d1 = t * 6.0;
      result.x = (float) (d0 * (x2 - 2 * x1 + x0) + d1 * (x3 - 2 * x2 + x1));
      result.y = (float) (d0 * (y2 - 2 * y1 + y0) + d1 * (y3 - 2 * y2 + y1));
    }
  }

  /**
   * Evaluates one coordinate in double precision, with the same Bernstein weights as getPointAt
   * inside 0..1.
   */
  public double getX(double t) {
    if (t < 0) {
      return HtmlJoiner.scaleAndOffset(x1, x0, t, x0);
    } else if (t > 1) {
      return HtmlJoiner.scaleAndOffset(t, 1.0, x3 - x2, x3);
    } else {
      final double omt = 1.0 - t;
      final double b0 = (omt * omt * omt);
      final double b1 = (omt * omt * 3.0 * t);
      final double b2 = (omt * 3.0 * (t * t));
      final double b3 = (t * t * t);
      return b0 * x0 + b1 * x1 + b2 * x2 + b3 * x3;
    }
  }

  /**
   * Mirrors getX using the y control values.
   */
  public double getY(double t) {
    if (t < 0) {
      return HtmlJoiner.scaleAndOffset(y1, y0, t, y0);
    } else if (t > 1) {
      return HtmlJoiner.scaleAndOffset(t, 1.0, y3 - y2, y3);
    } else {
      final double omt = 1.0 - t;
      final double b0 = (omt * omt * omt);
      final double b1 = (omt * omt * 3.0 * t);
      final double b2 = (omt * 3.0 * (t * t));
      final double b3 = (t * t * t);
      return b0 * y0 + b1 * y1 + b2 * y2 + b3 * y3;
    }
  }
}
