/*
 * One shared ArrayEntry instance stands for every id outside the array.
 */
package unnamed;

public final class ArrayEntry {
    /** The entry for an id outside the array. */
    public static final ArrayEntry DEFAULT = new ArrayEntry();
}
