/*
 * Collects vendor identifiers, preferring each vendor's IAB id and falling back to its own id, and
 * leaves out ids found in an optional exclusion set. A shared collector instance is exposed
 * statically.
 */
package unnamed;

import io.didomi.sdk.Vendor;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class VendorIds {
    @NotNull
    public static final IabIdCollector collector = new IabIdCollector();

    public static final class IabIdCollector {
        public final Set<String> collectIabIds(Set<Vendor> vendors, Set<String> filter) {
            ArrayList arrayList = new ArrayList();
            for (Vendor vendor : vendors) {
                String id = vendor.getIabId();
                if (id == null) {
                    id = vendor.getId();
                }
                String iabId = id;
                // A null filter excludes nothing. Example: vendors with IAB id "1" and with a null
                // IAB id and id "x", filtered by {"1"}, yield {"x"}. Duplicate ids collapse in
                // toSet.
                if (!(filter != null && filter.contains(iabId))) {
                    arrayList.add(iabId);
                }
            }
            return CollectionsKt.toSet(arrayList);
        }
    }
}
