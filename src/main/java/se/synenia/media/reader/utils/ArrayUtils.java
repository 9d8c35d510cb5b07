/*
 * Generic helpers that map, filter, search and prune arrays and collections through the
 * single-method interfaces declared here; each pass walks its input once in iteration order.
 */
package se.synenia.media.reader.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ArrayUtils {

    public static <X, Y> Y[] convert(X[] array, Class<Y> klass, Converter<X, Y> converter) {

        // Array.newInstance builds a real array of klass at run time, so the unchecked cast holds
        // when klass matches Y.
        Y[] ret = (Y[]) Array.newInstance(klass, array.length);
        for (int i=0; i<array.length; ++i) {
            ret[i] = converter.convert(array[i]);
        }
        return ret;
    }


    public interface Predicate<T> {
        boolean test(T t);
    }


    public interface Callback<T> {
        void run(T t);
    }


    public interface Reducer<X, Y> {
        Y reduce(X x, Y y);
    }


    public interface Converter<X, Y> {
        Y convert(X x);
    }


    /**
     * Returns the zero-based position, in iteration order, of the first element that passes, or -1
     * when none passes or the collection is empty.
     */
    public static <T> int indexOf(Collection<T> collection, Predicate<T> predicate) {
        int i = 0;
        for (T t : collection) {
            if (predicate.test(t)) {
                return i;
            }
            ++i;
        }
        return -1;
    }


    /**
     * Removing through the iterator lets matches be dropped during the walk; the collection's
     * iterator must support remove.
     */
    public static <T> void removeAll(Collection<T> collection, Predicate<T> predicate) {
        Iterator<T> i = collection.iterator();
        while (i.hasNext()) {
            T t = i.next();
            if (predicate.test(t)) {
                i.remove();
            }
        }
    }


    public static <T> List<T> select(Collection<T> collection, Predicate<T> predicate) {
        List<T> selection = new ArrayList<>();
        for (T t : collection) {
            if (predicate.test(t)) {
                selection.add(t);
            }
        }
        return selection;
    }


    public static <X, Y> List<Y> convert(Collection<X> collection, Converter<X, Y> converter) {
        List<Y> converted = new ArrayList<>();
        for (X x : collection) {
            converted.add(converter.convert(x));
        }
        return converted;
    }
}
