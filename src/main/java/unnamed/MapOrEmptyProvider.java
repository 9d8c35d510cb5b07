/*
 * Zero-argument function that returns the map read from the owner's stored values. When that read
 * gives null it returns an empty map instead, so callers never receive null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import java.util.Map;

public final class MapOrEmptyProvider extends Lambda implements Function0 {
    public final StoredValuesSource owner;

    public MapOrEmptyProvider(StoredValuesSource owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Map map = StoredValuesSource.readStoredMap(this.owner);
        if (map == null) {
            map = kotlin.collections.MapsKt.emptyMap();
        }

        return map;
    }
}
