/*
 * Assembles the Retrofit clients behind PrenlyRestApiImpl. createPrenlyApi builds the
 * header-authenticated PrenlyRestApi used in both modes. createCachedApi adds a second client
 * whose requests get a context token from a ContextTokenFetcher and which has a
 * TokenAuthenticator. createNonCachedRestApi instead adds a client that attaches headers through
 * CachedHeaderInterceptor and passes no fetcher. Each call builds new OkHttpClient and Retrofit
 * instances, and nothing is shared between calls.
 */
package se.synenia.prenlyapi.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider;

import unnamed.ApiClient;
import unnamed.CachedHeaderInterceptor;
import unnamed.AuthTokenProvider;
import unnamed.ConfigurationHolder;
import unnamed.ContextTokenInterceptor;
import unnamed.HeaderInterceptor;
import retrofit2.converter.jackson.JacksonConverterFactory;
import unnamed.JsonMapperProvider;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class SyneniaApiFactoryServiceBuilder
{
    public static PrenlyRestApiImpl createCachedApi(final RestApiConfiguration restApiConfiguration, final ContextTokenStorageProvider contextTokenStorageProvider, final RequestInterceptor requestInterceptor, final String appVersion) {
        final PrenlyRestApi prenlyApi = createPrenlyApi(restApiConfiguration, appVersion);
        // getContextTokenInfo() must be non-null here; RestApiFactory calls this only when it is,
        // and catches any failure here. The suffix ends with '/' so relative paths resolve under
        // it: an api URL "X" turns "titles" into "X/api/native-reader/v1/titles".
        final String baseUrl = restApiConfiguration.getContextTokenInfo().getApiUrl() + "/api/native-reader/v1/";
        // The fetcher gets the header-authenticated prenlyApi, so its token requests never pass
        // through the ContextTokenInterceptor that depends on it.
        final ContextTokenFetcher contextTokenFetcher = new ContextTokenFetcher(prenlyApi, contextTokenStorageProvider, requestInterceptor);
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so ContextTokenInterceptor
        // handles the request before RetryInterceptor does.
        clientBuilder.addInterceptor(new ContextTokenInterceptor(contextTokenFetcher));
        clientBuilder.addInterceptor(new ApiClient.RetryInterceptor());
        // OkHttp consults the authenticator after a 401 response, and it is given the same fetcher
        // as the interceptor.
        clientBuilder.authenticator(new ApiClient.TokenAuthenticator(contextTokenFetcher));
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(clientBuilder.build());
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(JsonMapperProvider.mapper()));
        // With the synchronous adapter, each call runs on the subscribing thread, and no scheduler
        // is applied here.
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous());
        return new PrenlyRestApiImpl(prenlyApi, (ContextTokenAwarePrenlyRestApi)retrofitBuilder.build().create((Class)ContextTokenAwarePrenlyRestApi.class), contextTokenFetcher, requestInterceptor);
    }
    
    public static PrenlyRestApiImpl createNonCachedRestApi(final RestApiConfiguration restApiConfiguration, final RequestInterceptor requestInterceptor, final String appVersion) {
        final PrenlyRestApi prenlyApi = createPrenlyApi(restApiConfiguration, appVersion);
        final String baseUrl = restApiConfiguration.getBaseRestUrl() + "/api/native-reader/v1/";
        final ClientHeaderCreator headerCreator = new ClientHeaderCreator(restApiConfiguration.getDeviceUuidString(), restApiConfiguration.getClientId(), restApiConfiguration.getClientSecret(), appVersion);
        final AuthTokenProvider callbackAdapter = new ConfigurationHolder(restApiConfiguration);
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new CachedHeaderInterceptor(callbackAdapter, headerCreator));
        clientBuilder.addInterceptor(new ApiClient.RetryInterceptor());
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(clientBuilder.build());
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(JsonMapperProvider.mapper()));
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous());
        // No ContextTokenFetcher exists in this mode, so null is passed in its place.
        return new PrenlyRestApiImpl(prenlyApi, (ContextTokenAwarePrenlyRestApi)retrofitBuilder.build().create((Class)ContextTokenAwarePrenlyRestApi.class), null, requestInterceptor);
    }
    
    private static PrenlyRestApi createPrenlyApi(final RestApiConfiguration restApiConfiguration, final String appVersion) {
        // The base REST URL is used even in cached mode, so authentication and token calls go to
        // that host, not to the context-token api URL.
        final String baseUrl = restApiConfiguration.getBaseRestUrl() + "/api/native-reader/v1/";
        final ClientHeaderCreator headerCreator = new ClientHeaderCreator(restApiConfiguration.getDeviceUuidString(), restApiConfiguration.getClientId(), restApiConfiguration.getClientSecret(), appVersion);
        final ConfigurationHolder configurationHolder = new ConfigurationHolder(restApiConfiguration);
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new HeaderInterceptor(configurationHolder, headerCreator));
        clientBuilder.addInterceptor(new ApiClient.RetryInterceptor());
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(clientBuilder.build());
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(JsonMapperProvider.mapper()));
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous());
        return (PrenlyRestApi)retrofitBuilder.build().create((Class)PrenlyRestApi.class);
    }
}
