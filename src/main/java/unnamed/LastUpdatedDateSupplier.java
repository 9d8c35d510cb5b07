/*
 * A zero-argument Kotlin lambda. Each invoke converts the held IabConfigurationTcfV2 again with
 * InstantConversions.from and returns that result, caching nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LastUpdatedDateSupplier extends Lambda implements Function0 {
    public final IabConfigurationTcfV2 owner;

    public LastUpdatedDateSupplier(IabConfigurationTcfV2 iabConfigurationTcfV2) {
        super(0);
        this.owner = iabConfigurationTcfV2;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        return InstantConversions.from(this.owner);
    }
}
