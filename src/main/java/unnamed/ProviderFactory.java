/*
 * Provider that builds one of two objects from three injected providers, chosen by an id fixed at
 * construction. An id of zero builds a CountryHelper, and any other id builds a DisclosureModel.
 */
package unnamed;

import javax.inject.Provider;

public final class ProviderFactory
implements Provider {
    public final int id;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public ProviderFactory(Provider provider, Provider provider2, Provider provider3, int n) {
        this.id = n;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    @Override
    public final Object get() {
        if (this.id == 0) {
            // Each get call asks all three providers and builds a new instance, so nothing is
            // cached here. The providers' types must match the chosen branch, or the casts fail.
            return new CountryHelper((ConfigRepository)this.firstProvider.get(), (io.didomi.sdk.ConnectivityHelper)this.secondProvider.get(), (JsonHttpClient)this.thirdProvider.get());
        }
        return new DisclosureModel((ConfigRepository)this.firstProvider.get(), (TextResolver)this.secondProvider.get(), (VendorPurposeRepository)this.thirdProvider.get());
    }
}
