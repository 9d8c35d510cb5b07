/*
 * Builds and evaluates a curve made of a periodic waveform whose offset, phase and scale vary with
 * position. Callers add CurvePoint entries to points, then call rebuild, which sorts them, copies
 * them into a fresh CurveState, feeds their positions and times to the Waveform, normalises it and
 * fits a SplineFit over the per-point parameters. evaluate and evaluateDerivative then read that
 * shared CurveState, reusing its cache arrays, so they need a rebuild with at least one point
 * first and are not safe for concurrent calls. toString lists the points after the label.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public abstract class SplineCurve {
  /**
   * One control point: an integer position scaled by 1/100 in rebuild, a time that becomes the
   * waveform value there, and three parameters for the curve.
   */
  public static final class CurvePoint {
    public int position;
    public float value;
    public float startValue;
    public float time;
    public float endValue;
    
    /**
     * The constructor's parameter order (position, time, start, end, value) differs from the field
     * order, so callers must follow this signature.
     */
    public CurvePoint(int position, float time, float startValue, float endValue, float value) {
      this.position = position;
      this.value = value;
      this.startValue = startValue;
      this.time = time;
      this.endValue = endValue;
    }
  }
  
  /**
   * Arrays rebuilt from the sorted points, plus the Waveform, the interpolator and scratch caches
   * shared by the evaluate methods.
   */
  public static final class CurveState {
    public Waveform spline;
    
    public SplineFit interpolator;
    
    /**
     * Scratch array for evaluate: index 0 is added as an offset, index 1 is passed to the
     * waveform's getValue, and index 2 multiplies the result.
     */
    public double[] valueCache;
    
    /**
     * Slopes of the same three parameters, used for the product rule in evaluateDerivative.
     */
    public double[] derivativeCache;
    
    public double[] positions;
    
    public float[] times;
    
    public float[] startValues;
    
    public float[] endValues;
    
    public float[] values;
    
    public CurveState(int type, String encoding, int count) {
      Waveform waveform = new Waveform();
      this.spline = waveform;
      waveform.type = type;
      if (encoding != null) {
        // Parses "(v0, v1, ...)" into a custom periodic curve, padded by one period on each side.
        double[] xPoints = new double[encoding.length() / 2];
        // Parsing starts just after the first '(' and reads each value up to the next comma;
        // xPoints has room for length/2 values, one per two characters.
        int ivalue = encoding.indexOf('(') + 1;
        int length = 0;
        for (int lastIndex = encoding.indexOf(',', ivalue); 
          lastIndex != -1; lastIndex = encoding.indexOf(',', ivalue)) {
          xPoints[length] = Double.parseDouble(encoding.substring(ivalue, lastIndex).trim());
          ivalue = lastIndex + 1;
          length++;
        } 
        // The final value runs from the last comma to the next ')'; input with no ')' after it
        // makes substring throw.
        xPoints[length] = Double.parseDouble(encoding.substring(ivalue, encoding.indexOf(')', ivalue)).trim());
        double[] xPoints2 = Arrays.copyOf(xPoints, length + 1);
        // Example with "(0, 0.5, 1)": three values give vectorCount 2, step 0.5 and seven slots,
        // with x positions -1.0, -0.5, 0, 0.5, 1, 1.5 and 2.0.
        int pointCount = 3 * xPoints2.length - 2;
        int vectorCount = xPoints2.length - 1;
        double step = 1.0D / vectorCount;
        double[][] vectorPoint = new double[pointCount][1];
        double[] xPos = new double[pointCount];
        for (int i = 0; i < xPoints2.length; i++) {
          double y = xPoints2[i];
          // The parsed values go into the middle block of slots at x = step*i, starting at index
          // vectorCount.
          int ix1 = i + vectorCount;
          xPos[ix1] = step * i;
          vectorPoint[ix1][0] = y;
          // The first value is not copied to the outer blocks, so each outer block holds
          // vectorCount entries.
          if (i > 0) {
            int ix2 = i + vectorCount * 2;
            xPos[ix2] = step * i + 1.0D;
            vectorPoint[ix2][0] = y + 1.0D;
            int ix3 = i - 1;
            xPos[ix3] = -1.0D + step * i - step;
            vectorPoint[ix3][0] = y - 1.0D - step;
          } 
        } 
        this.spline.customCurve = new CustomCurve(xPos, vectorPoint);
      } 
      // All per-point arrays have one entry per point, matching the order rebuild fills them in.
      this.values = new float[count];
      this.positions = new double[count];
      this.times = new float[count];
      this.startValues = new float[count];
      this.endValues = new float[count];
      float[] unusedValues = new float[count];
    }
  }
  
  public String label;
  
  public int order;
  
  public String spec;
  
  public int interpolation;
  
  /**
   * Control points added by callers; changes take effect only after rebuild.
   */
  public ArrayList<CurvePoint> points;
  
  /**
   * Null until rebuild runs with at least one point.
   */
  public CurveState curve;
  
  /**
   * Empty hook for subclasses; nothing in this class calls it.
   */
  public void onChanged(Object component) {}
  
  public SplineCurve() {
    this.order = 0;
    this.spec = null;
    this.interpolation = 0;
    this.points = new ArrayList<>();
  }
  
  public final float evaluate(float x) {
    CurveState c = this.curve;
    SplineFit interpolator = c.interpolator;
    // With one point there is no interpolator, so the first point's parameters are used as
    // constants for every x.
    if (interpolator != null) {
      interpolator.getValues(x, c.valueCache);
    } else {
      c.valueCache[0] = (c.startValues[0]);
      c.valueCache[1] = (c.endValues[0]);
      c.valueCache[2] = (c.values[0]);
    } 
    // Result is offset + getValue(x, valueCache[1]) * scale, with all three taken at x from the
    // interpolator.
    return (float)(c.valueCache[0] + c.spline.getValue(x, c.valueCache[1]) * c.valueCache[2]);
  }
  
  public final float evaluateDerivative(float x) {
    double d;
    double dv;
    CurveState c = this.curve;
    SplineFit interpolator = c.interpolator;
    if (interpolator != null) {
      // Slopes and values are both taken at x, because the product rule below needs each parameter
      // and its derivative.
      interpolator.getSlopes(x, c.derivativeCache);
      this.curve.interpolator.getValues(x, this.curve.valueCache);
    } else {
      c.valueCache[0] = (c.startValues[0]);
      c.valueCache[1] = (c.endValues[0]);
      c.valueCache[2] = (c.values[0]);
      // With constant parameters all three slopes are zero, so only the waveform term remains.
      c.derivativeCache[0] = 0.0D;
      c.derivativeCache[1] = 0.0D;
      c.derivativeCache[2] = 0.0D;
    } 
    double pos = x;
    double v = this.curve.spline.getValue(pos, this.curve.valueCache[1]);
    Waveform spline = this.curve.spline;
    double e = this.curve.valueCache[1];
    double v2 = this.curve.derivativeCache[1];
    // The phase b is the waveform's phase at x plus the interpolated second parameter, and it
    // drives the per-type derivative below.
    double b = spline.getPhase(pos) + e;
    // x is clamped into the open interval (0, 1) so the binary search always lands between two
    // stored positions.
    if (pos <= 0.0D) {
      pos = 1.0E-5D;
    } else if (pos >= 1.0D) {
      pos = 0.999999D;
    } 
    int index = Arrays.binarySearch(spline.positions, pos);
    double k;
    if (index >= 0) {
      k = 0.0D;
    } else {
      // A negative binarySearch result encodes the insertion point as -(index + 1); prev and next
      // then bracket pos, and k is the linear interpolation of the waveform values between them.
      int next = -index - 1;
      int prev = next - 1;
      double t = (spline.values[next] - spline.values[prev]) / (spline.positions[next] - spline.positions[prev]);
      k = spline.values[prev] - t * spline.positions[prev] + pos * t;
    } 
    v2 += k;
    // Each type has its own formula for the waveform's slope, scaled by v2; type 1 has none, and
    // type 7 reads the slope of the custom curve at the fractional part of b.
    switch (spline.type) {
      default:
        dv = 6.283185307179586D * v2 * Math.cos(6.283185307179586D * b);
        break;
      case 1:
        dv = 0.0D;
        break;
      case 2:
        d = b * 4.0D;
        dv = 4.0D * v2 * Math.signum((d + 3.0D) % 4.0D - 2.0D);
        break;
      case 3:
        dv = 2.0D * v2;
        break;
      case 4:
        dv = -2.0D * v2;
        break;
      case 5:
        dv = -6.283185307179586D * v2 * Math.sin(6.283185307179586D * b);
        break;
      case 6:
        d = b * 4.0D;
        dv = 4.0D * v2 * ((d + 2.0D) % 4.0D - 2.0D);
        break;
      case 7:
        dv = spline.customCurve.getSlope(b % 1.0D);
        break;
    } 
    // Product rule on offset + wave * scale: the slope of the wave times the scale, plus the wave
    // times the slope of the scale, plus the slope of the offset.
    double result = dv * this.curve.valueCache[2] + (v * this.curve.derivativeCache[2] + this.curve.derivativeCache[0]);
    return (float)result;
  }
  
  public final void rebuild() {
    int count = this.points.size();
    // With no points nothing is rebuilt and curve keeps its previous value, which is still null on
    // first use.
    if (count == 0)
      return; 
    // Points are sorted with CurvePointComparator before copying, so every array index follows
    // that order.
    Collections.sort(this.points, new CurvePointComparator());
    int pos = 0;
    double[] t = new double[count];
    double[][] y = new double[count][3];
    this.curve = new CurveState(this.order, this.spec, count);
    for (CurvePoint point : this.points) {
      // Times are scaled by 0.01 and positions by 1/100; position 25 becomes 0.25.
      t[pos] = (point.time * 0.01D);
      y[pos][0] = (point.value);
      y[pos][1] = (point.startValue);
      y[pos][2] = (point.endValue);
      this.curve.positions[pos] = (point.position / 100.0D);
      this.curve.times[pos] = (point.time);
      this.curve.startValues[pos] = (point.startValue);
      this.curve.endValues[pos] = (point.endValue);
      this.curve.values[pos] = (point.value);
      pos++;
    } 
    CurveState c = this.curve;
    double[][] yv = new double[c.positions.length][3];
    // Caches hold count + 2 entries, so with one point there are 3, enough for the indices 0 to 2
    // used by the evaluate methods.
    c.valueCache = new double[c.values.length + 2];
    c.derivativeCache = new double[c.values.length + 2];
    // When the first or last position lies inside [0, 1], an extra waveform point repeats that
    // end's time at 0 or 1, so the waveform spans the whole range.
    if (c.positions[0] > 0.0D)
      c.spline.addPoint(0.0D, c.times[0]); 
    if (c.positions[c.positions.length - 1] < 1.0D)
      c.spline.addPoint(1.0D, c.times[c.times.length - 1]); 
    for (int i = 0; i < yv.length; i++) {
      yv[i][0] = c.startValues[i];
      yv[i][1] = c.endValues[i];
      yv[i][2] = c.values[i];
      c.spline.addPoint(c.positions[i], c.times[i]);
    } 
    Waveform spline = c.spline;
    // Normalize the waveform values so that their integral over the positions matches their sum.
    double totalSplineDuration = 0.0D;
    // Example: values 2 and 2 at positions 0 and 1 sum to 4 and have a trapezoid area of 2, so
    // each is scaled by 2 to 4.
    for (int m = 0; m < spline.values.length; m++)
      totalSplineDuration += spline.values[m]; 
    double accumulatedCurveDuration = 0.0D;
    for (int k = 1; k < spline.values.length; k++) {
      float f = (spline.values[k - 1] + spline.values[k]) / 2.0F;
      accumulatedCurveDuration += (spline.positions[k] - spline.positions[k - 1]) * f;
    } 
    for (int j = 0; j < spline.values.length; j++) {
      spline.values[j] = (float)(spline.values[j] * (totalSplineDuration / accumulatedCurveDuration));
    } 
    // integrals holds the running trapezoid area of the scaled values from the first position to
    // each point.
    spline.integrals[0] = 0.0D;
    for (int i1 = 1; i1 < spline.values.length; i1++) {
      float f2 = (spline.values[i1 - 1] + spline.values[i1]) / 2.0F;
      double dt = spline.positions[i1] - spline.positions[i1 - 1];
      spline.integrals[i1] = spline.integrals[i1 - 1] + dt * f2;
    } 
    // A spline fit needs at least two positions; a single point leaves the interpolator null and
    // the evaluate methods fall back to constants.
    if (c.positions.length > 1) {
      c.interpolator = SplineFit.create(0, c.positions, yv);
    } else {
      c.interpolator = null;
    } 
    SplineFit.create(0, t, y);
  }
  
  @Override
  public final String toString() {
    // Output is the label followed by "[position , value] " for each point, with the value
    // formatted to at most two decimals.
    String str = this.label;
    NumberFormat df = new DecimalFormat("##.##");
    for (CurvePoint point : this.points)
      str = HtmlJoiner.concat(str, "[").append(point.position).append(" , ").append(df.format(point.value)).append("] ").toString(); 
    return str;
  }
}
