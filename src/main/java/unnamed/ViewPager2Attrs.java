/*
 * Styleable table for ViewPager2, holding a single attribute, android orientation, at index 0.
 */
package unnamed;

public final class ViewPager2Attrs {
    public static final int ViewPager2_android_orientation;
    public static final int[] ViewPager2;

    static {
        int[] nArray = new int[]{android.R.attr.orientation};
        ViewPager2_android_orientation = 0;
        ViewPager2 = nArray;
    }
}
