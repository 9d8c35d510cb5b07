/*
 * Appends each value of an iterable to a list, stopping with a NullPointerException at the first
 * null value.
 */
package unnamed;

import java.util.List;

/**
 * Adds values to a lite message's repeated field.
 */
public final class ProtoLists {
    private ProtoLists() {
    }

    public static void addAll(Iterable values, List list) {
        for (Object value : values) {
            if (value == null) {
                // The index given is list.size() before the add: with three elements already in
                // the list and a null second value, it reads 4. Values added before the null stay
                // in the list.
                throw new NullPointerException("Element at index " + list.size() + " is null.");
            }
            list.add(value);
        }
    }
}
