/*
 * A no-argument function that converts the vendor definitions of an IabConfigurationTcfV2 into
 * vendors. Keys are kept and entries stay in source iteration order. It returns EmptyMap when the
 * source has no vendor map.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ConvertedMapProvider extends Lambda implements Function0 {
    public final IabConfigurationTcfV2 source;

    public ConvertedMapProvider(IabConfigurationTcfV2 source) {
        super(0);
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Map newMap;
        Map internalVendors = IabConfigurationTcfV2.accessVendors(source);
        if (internalVendors == null) {
            newMap = null;
        } else {
            // The map is presized from the source entry count via mapCapacity.
            newMap = new LinkedHashMap(CollectionUtilsKt.mapCapacity(internalVendors.size()));
            for (Map.Entry entry : (Set<Map.Entry>) internalVendors.entrySet()) {
                // Keys are reused as they are; only each value is passed through
                // VendorMapper.toVendor.
                newMap.put(entry.getKey(), VendorMapper.toVendor((VendorDefinition) entry.getValue()));
            }
        }
        // Only a null source map is still null here. An empty source map gives an empty
        // LinkedHashMap, not EmptyMap.
        if (newMap == null) {
            newMap = EmptyMap.INSTANCE;
        }
        return newMap;
    }
}
