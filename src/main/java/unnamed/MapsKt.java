/*
 * Builds maps from pairs or from other maps. toMapFromPairs and toMap choose by size: empty input
 * gives the shared EmptyMap, one entry gives a singleton map from CollectionUtilsKt, and more
 * entries give an insertion-ordered LinkedHashMap sized by mapCapacity. mapOf uses EmptyMap only
 * for zero pairs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MapsKt extends CollectionUtilsKt {
    @NotNull
    public static final Map mapOf(@NotNull Pair... pairs) {
        Map map;
        int length = pairs.length;
        if (length > 0) {
            map = new LinkedHashMap(mapCapacity(pairs.length));
            for (Pair pair : pairs) {
                // With duplicate keys the last pair's value wins, and the entry stays where the
                // key first appeared.
                map.put(pair.first, pair.second);
            }
        } else {
            map = EmptyMap.INSTANCE;
        }
        return map;
    }

    public static final void putAllPairs(@NotNull Map map, @NotNull Iterable iterable) {
        for (Pair pair : (Iterable<Pair>) iterable) {
            map.put(pair.first, pair.second);
        }
    }

    @NotNull
    public static final Map toMapFromPairs(@NotNull Iterable iterable) {
        Map map;
        // The Iterable is cast to Collection, and to List when its size is one, so other kinds of
        // iterable throw ClassCastException.
        Collection collection = (Collection) iterable;
        int size = collection.size();
        if (size != 0) {
            if (size != 1) {
                // Sized from the element count, although duplicate keys can still collapse into
                // fewer entries.
                map = new LinkedHashMap(mapCapacity(collection.size()));
                putAllPairs(map, iterable);
            } else {
                map = CollectionUtilsKt.singletonMap((Pair) ((List) iterable).get(0));
            }
            return map;
        }
        return EmptyMap.INSTANCE;
    }

    @NotNull
    public static final Map toMap(@NotNull Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                return copyToLinkedMap(map);
            }
            return CollectionUtilsKt.singleEntryMap(map);
        }
        return EmptyMap.INSTANCE;
    }

    @NotNull
    public static final Map copyToLinkedMap(@NotNull Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // A new map is always created, so later changes to the input do not show in the result.
        return new LinkedHashMap(map);
    }
}
