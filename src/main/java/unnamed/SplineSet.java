/*
 * Collects points with an int x and a float y in growable parallel arrays, then fits a
 * MonotoneSpline to them that getValue and getSlope query. addPoint only appends. buildSpline
 * sorts both arrays in place by x, keeps one point per distinct x, scales x by 0.01 and replaces
 * the spline. Call buildSpline after the last addPoint and before the first getValue or getSlope,
 * and again whenever more points are added. toString lists the name and the points in their
 * current array order.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * Points are added in any order. buildSpline sorts them and fits the spline.
 */
public abstract class SplineSet {
   public MonotoneSpline spline;
   public String name;
   public int pointCount;
   /**
    * Both arrays start with room for 10 points, and only the first pointCount entries hold data.
    */
   public int[] xs = new int[10];
   public float[] ys = new float[10];

   /**
    * x goes to the spline unscaled, so it is in the 0.01 units buildSpline used: the point added
    * at x = 250 is reached with 2.5.
    */
   public final float getValue(float x) {
      // spline stays null until buildSpline runs with at least one point.
      return (float)this.spline.evaluate((double)x);
   }

   /**
    * Takes the same scaled x as getValue and likewise needs buildSpline to have run.
    */
   public final float getSlope(float x) {
      return (float)this.spline.derivative((double)x);
   }

   @Override
   public final String toString() {
      String text = this.name;
      // The pattern forces no digits, so 3.14159 prints as 3.14 and 2.0 prints as 2.
      NumberFormat format = new DecimalFormat("##.##");

      // Points print in array order, which stays insertion order until buildSpline sorts them.
      for (int index = 0; index < this.pointCount; index++) {
         text = HtmlJoiner.startBuilder(
                 text, "["
         ).append(
                 this.xs[index]
         ).append(
                 " , "
         ).append(
                 format.format(this.ys[index])
         ).append("] ").toString();
      }

      return text;
   }

   public void addPoint(int x, float y) {
      int[] xs = this.xs;
      // Both arrays double together, so xs and ys always keep the same length.
      if (xs.length < this.pointCount + 1) {
         // Growth happens only when the arrays are full, so the 11th point doubles the capacity
         // from 10 to 20.
         this.xs = Arrays.copyOf(xs, xs.length * 2);
         float[] ys = this.ys;
         this.ys = Arrays.copyOf(ys, ys.length * 2);
      }

      // The new point goes at index pointCount in both arrays, which keeps xs and ys
      // index-aligned.
      int count = this.pointCount;
      this.xs[count] = x;
      this.ys[count] = y;
      this.pointCount = count + 1;
   }

   /**
    * type is passed straight to MonotoneSpline.create. Because xs and ys are reordered in place,
    * toString shows the points sorted afterwards.
    */
   public void buildSpline(int type) {
      int count = this.pointCount;
      // With no points, any earlier spline is left in place.
      if (count == 0) {
         return;
      }

      int[] xs = this.xs;
      float[] ys = this.ys;

      // iterative quicksort of the points by x, keeping ys aligned
      int[] stack = new int[xs.length + 10];
      // The stack holds (high, low) pairs. The first pair covers the whole range.
      stack[0] = count - 1;
      stack[1] = 0;
      int top = 2;
      while (top > 0) {
         // Pops reverse the push order, so low sits on top and high just below it.
         top--;
         int low = stack[top];
         top--;
         int high = stack[top];
         // Ranges of zero or one element are dropped here, including empty ones such as (store -
         // 1, low) when store equals low.
         if (low < high) {
            // The last element of the range is the pivot. Once the scan ends it is swapped into
            // slot store, which is its final sorted place.
            int pivot = xs[high];
            int store = low;
            for (int scan = low; scan < high; scan++) {
               // Lomuto partition. Points with equal x end up next to each other.
               if (xs[scan] <= pivot) {
                  int swapX = xs[store];
                  xs[store] = xs[scan];
                  xs[scan] = swapX;
                  float swapY = ys[store];
                  ys[store] = ys[scan];
                  ys[scan] = swapY;
                  store++;
               }
            }

            // For example, xs [30, 10, 20] with pivot 20 moves 10 to the front, leaves store = 1
            // and ends as [10, 20, 30].
            int swapX = xs[store];
            xs[store] = xs[high];
            xs[high] = swapX;
            float swapY = ys[store];
            ys[store] = ys[high];
            ys[high] = swapY;
            // The left part (low to store - 1) is pushed first and the right part (store + 1 to
            // high) last, so the right part is popped and sorted first.
            stack[top++] = store - 1;
            stack[top++] = low;
            stack[top++] = high;
            stack[top++] = store + 1;
         }
      }

      // The sort is not stable, so which y survives among equal x values does not follow insertion
      // order.
      int distinct = 1;
      // Counts runs of equal x in the sorted arrays, so xs [1, 1, 3] gives 2. count is nonzero
      // here, so the first point always starts one run.
      for (int index = 1; index < this.pointCount; index++) {
         if (this.xs[index - 1] != this.xs[index]) {
            distinct++;
         }
      }

      double[] positions = new double[distinct];
      // Holds one value per position, each as a single-element row.
      double[][] values = new double[distinct][1];
      int out = 0;
      for (int index = 0; index < this.pointCount; index++) {
         // Keeps the first point of each run and skips the rest. For example, sorted (100, 1),
         // (100, 2), (250, 4) gives positions 1.0 and 2.5 with values 1 and 4.
         if (index <= 0 || this.xs[index] != this.xs[index - 1]) {
            // x is scaled by 0.01, so x = 250 becomes position 2.5.
            positions[out] = this.xs[index] * 0.01;
            values[out][0] = this.ys[index];
            out++;
         }
      }

      // Collapsing the runs leaves the positions strictly increasing, and the new spline replaces
      // any earlier one.
      this.spline = MonotoneSpline.create(type, positions, values);
   }
}
