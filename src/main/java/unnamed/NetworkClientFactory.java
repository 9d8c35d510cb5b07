/*
 * Creates a new RemoteFileCache on every get call, built from a context, a connectivity helper, a
 * JSON HTTP client and a coroutine dispatcher. Three of the providers come from the constructor.
 * The dispatcher provider is always the shared SharedInstanceFactory instance.
 */
package unnamed;

import android.content.Context;
import kotlinx.coroutines.CoroutineDispatcher;

import java.util.Objects;

import javax.inject.Provider;

public final class NetworkClientFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<CoroutineDispatcher> coroutineDispatcherProvider;
    public final Provider<io.didomi.sdk.ConnectivityHelper> connectivityHelperProvider;
    public final Provider<JsonHttpClient> httpRequestHelperProvider;
    public final HelpersModule module;

    public NetworkClientFactory(HelpersModule networkModule, Provider contextProvider, Provider connectivityHelperProvider,
            Provider httpRequestHelperProvider) {
        // The dispatcher provider is not injected, so every cache gets whatever this shared
        // instance supplies.
        SharedInstanceFactory coroutineDispatcher = SharedInstanceFactory.Holder.INSTANCE;
        this.module = networkModule;
        this.contextProvider = contextProvider;
        this.connectivityHelperProvider = connectivityHelperProvider;
        this.httpRequestHelperProvider = httpRequestHelperProvider;
        this.coroutineDispatcherProvider = coroutineDispatcher;
    }

    @Override
    public final Object get() {
        // Each get asks every provider again, so whether dependencies are reused depends on the
        // providers. The module is null-checked but is not otherwise used to build the cache.
        HelpersModule networkModule = this.module;
        Context context = this.contextProvider.get();
        io.didomi.sdk.ConnectivityHelper connectivityHelper = this.connectivityHelperProvider.get();
        JsonHttpClient httpRequestHelper = this.httpRequestHelperProvider.get();
        CoroutineDispatcher coroutineDispatcher = this.coroutineDispatcherProvider.get();
        Objects.requireNonNull(networkModule);
        return new RemoteFileCache(context, connectivityHelper, httpRequestHelper, coroutineDispatcher);
    }
}
