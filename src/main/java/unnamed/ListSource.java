/*
 * getList returns the public list field as it is, which is null if it was never set.
 */
package unnamed;

import java.util.List;

/**
 * Holder of a list that may not be set yet, read by ListProvider (lost name).
 */
public abstract class ListSource {
    public List list;

    public static List getList(ListSource source) {
        return source.list;
    }
}
