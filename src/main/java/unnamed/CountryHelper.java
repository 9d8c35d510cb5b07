/*
 * Holds the configuration, connectivity and HTTP helpers used to find the user's country, plus a
 * mutable countryCode field.
 */
package unnamed;

import io.didomi.sdk.ConnectivityHelper;

/** Lost name: where the Didomi SDK's user is, as its country code, once it is known. */
public final class CountryHelper {
    public final ConfigRepository configurationRepository;
    public final ConnectivityHelper connectivityHelper;
    public final JsonHttpClient httpRequestHelper;
    /**
     * Null until it is assigned: the constructor leaves it unset, so readers must allow for null.
     */
    public String countryCode;

    public CountryHelper(ConfigRepository configurationRepository, ConnectivityHelper connectivityHelper, JsonHttpClient httpRequestHelper) {
        this.configurationRepository = configurationRepository;
        this.connectivityHelper = connectivityHelper;
        this.httpRequestHelper = httpRequestHelper;
    }
}
