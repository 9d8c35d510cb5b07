/*
 * A Provider that builds a new JsonHttpClient on every get, using the user agent provider fetched
 * from userAgentProvider at that moment.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: builds the Didomi SDK's HTTP client with its user agent. */
public final class JsonHttpClientFactory implements Provider {
    public final HelpersModule module;
    public final Provider<UserAgentProvider> userAgentProvider;

    public JsonHttpClientFactory(HelpersModule module, Provider<UserAgentProvider> userAgentProvider) {
        this.module = module;
        this.userAgentProvider = userAgentProvider;
    }

    @Override
    public final Object get() {
        return new JsonHttpClient(this.userAgentProvider.get());
    }
}
