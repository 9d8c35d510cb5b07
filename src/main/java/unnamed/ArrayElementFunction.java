/*
 * Maps an integer index to the array element at that position. Any index outside 0 to the last
 * index, including negatives and every index on an empty array, returns ArrayEntry.DEFAULT.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.collections.ArraysKt;

public final class ArrayElementFunction extends Lambda implements Function1 {
    public final ArrayEntry[] elements;

    public ArrayElementFunction(ArrayEntry[] elements) {
        super(1);
        this.elements = elements;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Number, or the cast throws ClassCastException.
        int id = ((Number) value).intValue();
        return (id >= 0 && id <= ArraysKt.getLastIndex(elements)) ? elements[id] : ArrayEntry.DEFAULT;
    }
}
