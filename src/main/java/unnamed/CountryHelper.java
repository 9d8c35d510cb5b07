package unnamed;

import io.didomi.sdk.n0;

/** Lost name: where the Didomi SDK's user is, as its country code, once it is known. */
public final class CountryHelper {
    public final ConfigRepository configurationRepository;
    public final n0 connectivityHelper;
    public final JsonHttpClient httpRequestHelper;
    public String countryCode;

    public CountryHelper(ConfigRepository configurationRepository, n0 connectivityHelper, JsonHttpClient httpRequestHelper) {
        this.configurationRepository = configurationRepository;
        this.connectivityHelper = connectivityHelper;
        this.httpRequestHelper = httpRequestHelper;
    }
}
