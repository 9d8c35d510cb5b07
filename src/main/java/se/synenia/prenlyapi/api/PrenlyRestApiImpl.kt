/*
 * Exposes the REST API's endpoints as RxJava Singles, routing each call to one of two API
 * interfaces through an inner executor. Issue, title, template and ad lookups go through the
 * context-token-aware API, which first waits for the optional ContextTokenSource's token stream.
 * Authentication, favorites, user, access-check, transfer and search calls use the plain API. The
 * RequestInterceptor's stream can run ahead of a request, and singleOrError reduces every result
 * to exactly one value. The token source is state shared by all cached requests, and
 * clearContextTokenInfo forwards to it.
 */
package se.synenia.prenlyapi.api

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import android.os.Build
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import se.synenia.prenlyapi.api.model.ArchiveSearchResultTO
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO
import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider
import se.synenia.prenlyapi.api.model.InterstitialAdsResponseTO
import se.synenia.prenlyapi.api.model.IssueListTO
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO
import se.synenia.prenlyapi.api.model.MeTO
import se.synenia.prenlyapi.api.model.TemplateResponseTO
import se.synenia.prenlyapi.api.model.TitleTransferListTO
import se.synenia.prenlyapi.api.model.TransferredFavoritesTO
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO
import se.synenia.prenlyapi.api.model.authentication.AuthenticateAccessTokenResponseTO
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList
import se.synenia.prenlyapi.api.model.request.Duration
import unnamed.ApiClient

/**
 * Both API instances and the optional token source come from the caller. When handler is non-null,
 * it decorates every request that does not opt out.
 */
class PrenlyRestApiImpl constructor(
    prenlyApiRest: PrenlyRestApi,
    cachedPrenlyApi: ContextTokenAwarePrenlyRestApi,
    private val cacheTokenManager: ApiClient.ContextTokenSource? = null,
    val handler: RequestInterceptor?,
) {
    /**
     * Built once per instance; as an inner class it reads handler and cacheTokenManager from this
     * object, so those settings apply to every request it executes.
     */
    private val restApiRequestExecutor =
        RestApiRequestExecutor(prenlyApiRest, cachedPrenlyApi)

    companion object {
        // Hands construction to the factory singleton, passing the configuration, token storage,
        // interceptor and app version through unchanged.
        fun getInstance(
            restApiConfiguration: RestApiConfiguration,
            contextTokenStorage: ContextTokenStorageProvider,
            interceptor: RequestInterceptor?,
            appVersion: String,
        ): PrenlyRestApiImpl {
            return RestApiFactory.INSTANCE.createApi(
                restApiConfiguration, contextTokenStorage, interceptor, appVersion
            )
        }
    }
    /**
     * Four-digit year, two-digit month and two-digit day, joined by hyphens and zero-padded.
     */
    private val formatter = DateTimeFormat.forPattern("yyyy-MM-dd")
    /**
     * Null in, null out, so an absent date bound reaches the API as null rather than as a
     * formatted string.
     */
    internal fun formatApiDate(date: LocalDate?): String? = date?.toString(formatter)

    fun appConfiguration(): Single<AppConfigurationTO> {
        // Sends the device platform and Build.VERSION.RELEASE, the Android release string, as
        // headers on the configuration request.
        val headers = mutableMapOf<String, String>().apply {
            put("X-Prenly-Device-OS", "android")
            put("X-Prenly-System-Version", Build.VERSION.RELEASE)
        }
        // True skips decorators, so the interceptor stream does not run before this call.
        return restApiRequestExecutor.nonCachedApiRequest(true) {
            it.getAppConfiguration(headers)
        }
    }

    fun addFavorites(titleId: Int): Single<Unit> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            // andThen emits one Unit after the call completes, giving singleOrError exactly one
            // item; an error from the call propagates instead of the Unit.
            it.addFavorite(titleId).andThen(Flowable.just(Unit))
        }

    fun authenticateAccessToken(
        accessToken: String,
        refreshToken: String,
        expiresAt: Long
    ): Single<AuthenticateAccessTokenResponseTO> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            it.authenticateAccessToken(accessToken, refreshToken, expiresAt)
        }

    fun authenticateAuthorizationCode(
        authorizationCode: String,
        redirectUri: String?
    ): Single<AuthenticateAccessTokenResponseTO> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            it.authenticateAuthorizationCode(authorizationCode, redirectUri)
        }

    fun authenticateToken(): Single<Unit> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            it.authenticateToken().andThen(Flowable.just(Unit))
        }

    fun authenticateUpdateAccessToken(
        accessToken: String,
        expiresAt: Long
    ): Single<Unit> =
        restApiRequestExecutor.nonCachedApiRequest(true) {
            it.authenticateUpdateAccessToken(accessToken, expiresAt).andThen(Flowable.just(Unit))
        }

    fun authenticateUsername(username: String, password: String, askPolite: Boolean?): Single<AuthenticateAccessTokenResponseTO> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            it.authenticateUsername(username, password, askPolite)
        }

    fun checkAccess(issueId: String?): Single<Unit> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            it.checkAccess(issueId).andThen(Flowable.just(Unit))
        }

    fun clearContextTokenInfo() {
        // Does nothing when no token source was supplied.
        cacheTokenManager?.clearCacheTokenInfo()
    }

    /**
     * Cached requests never skip decorators: the interceptor stream runs first, then the token
     * stream if one exists, then the request.
     */
    fun getAllActiveAds(titleId: Int): Single<InterstitialAdsResponseTO> =
        restApiRequestExecutor.cachedApiRequest {
            it.getAllActiveAds(titleId)
        }

    fun getCarouselIssues(titleIds: CommaSeparatedList<Int>, numberOfDays: Int, startDay: Int, countIssuesPerTitle: Boolean): Single<IssueListTO> =
        restApiRequestExecutor.cachedApiRequest {
            it.getCarouselIssues(titleIds, numberOfDays, startDay, countIssuesPerTitle)
        }

    fun getHistoricalIssues(titleId: Int, durations: List<Duration>): Single<IssueListTO> =
        restApiRequestExecutor.cachedApiRequest {
            // The duration list is wrapped in CommaSeparatedList before it reaches the API.
            it.getHistoricalIssues(titleId, CommaSeparatedList(durations))
        }

    fun getUserDetails(): Single<MeTO> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            it.me()
        }

    fun logout(): Single<Unit> =
        restApiRequestExecutor.nonCachedApiRequest(true) {
            it.logout().andThen(Flowable.just(Unit))
        }

    fun removeFavorites(titleId: Int): Single<Unit> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            it.removeFavorite(titleId).andThen(Flowable.just(Unit))
        }

    fun requestIssueCollection(
        titleIds: CommaSeparatedList<Int>,
        limit: Int,
        offset: Int,
        toDate: LocalDate?,
        fromDate: LocalDate?,
    ): Single<IssueListTO> =
        restApiRequestExecutor.cachedApiRequest {
            // Passes fromDate before toDate to getIssueCollection, the reverse of this method's
            // parameter order; each date is formatted or left null.
            it.getIssueCollection(titleIds, limit, offset, formatApiDate(fromDate), formatApiDate(toDate))
        }

    fun requestIssueMetadata(issueId: String): Single<IssueMetaDataResponseTO> =
        restApiRequestExecutor.cachedApiRequest {
            it.getIssueMeta(issueId)
        }

    fun requestIssues(titleId: Int, issueIds: CommaSeparatedList<String>): Single<IssueListTO> =
        restApiRequestExecutor.cachedApiRequest {
            it.getIssuesLatest(titleId, issueIds)
        }

    fun requestLatestIssues(titleId: Int, limit: Int): Single<IssueListTO> =
        restApiRequestExecutor.cachedApiRequest {
            it.getLatestIssues(titleId, limit)
        }

    fun requestTemplateInfo(titleId: Int, templateNames: CommaSeparatedList<String>): Single<TemplateResponseTO> =
        restApiRequestExecutor.cachedApiRequest {
            it.getTemplate(titleId, templateNames)
        }

    fun requestTitleTransferList(): Single<TitleTransferListTO> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            it.getTitleTransferList()
        }


    fun requestTitles(userPreferredTitleId: Int): Single<AvailableTitlesListResponseTO> =
        restApiRequestExecutor.cachedApiRequest {
            it.getTitles(userPreferredTitleId)
        }

    fun searchArchiveItems(
        enabledTitles: List<Int>,
        queryText: String,
        limit: Int,
        offset: Int,
        fromDate: LocalDate?,
        toDate: LocalDate?
    ): Single<ArchiveSearchResultTO> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            // Title ids are wrapped in CommaSeparatedList, and here the dates come before limit
            // and offset.
            it.getSearchIssues(
                CommaSeparatedList(enabledTitles),
                queryText,
                formatApiDate(fromDate),
                formatApiDate(toDate),
                limit,
                offset
            )
        }

    fun transferFavorites(): Single<TransferredFavoritesTO> =
        restApiRequestExecutor.nonCachedApiRequest(false) {
            it.transferFavorites()
        }

    /**
     * Holds both API instances; callers choose between them by calling cachedApiRequest or
     * nonCachedApiRequest.
     */
    inner class RestApiRequestExecutor(
        private val nonCachedApi: PrenlyRestApi,
        internal val cachedApi: ContextTokenAwarePrenlyRestApi
    ){
        // Lets the interceptor's stream run before the request unless decorators are skipped.
        private fun <T : Any> executeRequestWithDecorators(requestObservable: Flowable<T>, skipDecorators: Boolean): Single<T> {
            // Decorators run only when a handler exists and the caller did not opt out; with no
            // handler the request goes out unchanged. Each call answers once, so it is a Single.
            return (if (!skipDecorators && handler != null)
                handler.initializeRequestStream<Any>().concatMap { requestObservable }
            else requestObservable).singleOrError()
        }

        /**
         * With a token source, the builder runs inside concatMap once per token emission, so the
         * request is built only after a token arrives. If the stream emits twice, two requests run
         * and singleOrError fails. Without a token source, the request is built immediately.
         */
        fun <T : Any> cachedApiRequest(requestBuilder: (api: ContextTokenAwarePrenlyRestApi) -> Flowable<T>): Single<T> {
            // The combined token-then-request stream becomes the inner stream that follows the
            // interceptor's stream.
            return executeRequestWithDecorators(
                if (cacheTokenManager != null) {
                    cacheTokenManager.requestCacheTokenStream().concatMap {
                        requestBuilder(cachedApi)
                    }
                } else {
                    requestBuilder(cachedApi)
                },
                skipDecorators = false
            )
        }

        /**
         * Only appConfiguration, authenticateUpdateAccessToken and logout pass true; every other
         * caller passes false.
         */
        fun <T : Any> nonCachedApiRequest(
            skipDecorators: Boolean = false,
            requestBuilder: (api: PrenlyRestApi) -> Flowable<T>
        ): Single<T> {
            // The Flowable is created when this method is called, before any decorator stream
            // runs, and is then reduced to one value by singleOrError.
            return executeRequestWithDecorators(requestBuilder(nonCachedApi), skipDecorators)
        }
    }
}
