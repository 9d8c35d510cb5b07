/*
 * Declares every data operation the reader needs as a single interface, so callers depend on this
 * contract and not on an implementation. Authentication and token calls return ApiEmptyResponse,
 * and content requests wrap their result in DataResult. User state has a notify method alongside
 * the observe stream.
 */
package se.synenia.domain.model;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;

import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.domain.model.net.DataResult;
import se.synenia.domain.model.net.jsonrpc.TitlesRequestParams;
import se.synenia.media.reader.api.rest.response.EmptyResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Data access for the reader: network requests, token handling and user state. Methods returning
 * Single complete later, observeUserInfo keeps emitting; the others return their result directly.
 */
public interface Repository {
    void clearContextTokenData();

    @NotNull
    Observable<UserWithLoginStatus> observeUserInfo();
    void notifyUserInfoChanged(@NotNull User user, boolean isLoggedIn);

    /**
     * Both the issue and the bearer token may be null according to the annotations; the outcome
     * comes back in the DataResult.
     */
    @NotNull
    DataResult<BundleResponse> requestBundleToken(@Nullable IssueIdentifier issueIdentifier, @Nullable String bearerToken, boolean isRetry);

    @NotNull
    DataResult<String> requestCustomStrings();

    @NotNull
    Single<DataResult<List<Title>>> requestTitles(@NotNull TitlesRequestParams params);

    @NotNull
    Single<DataResult<TitleInterstitialAd>> requestInterstitialAds(int titleId);

    /**
     * The template names to look up are passed as a non-null list, together with the issue they
     * belong to.
     */
    @NotNull
    Single<DataResult<List<TemplateInfo>>> requestTemplateInfo(@NotNull IssueIdentifier issue, @NotNull List<String> templates, boolean isRetry);

    @NotNull
    Single<DataResult<List<IssueInfo>>> requestLatestIssues(int titleId, int count);

    /**
     * Answers directly rather than through a Single; the caller chooses whether to bypass cached
     * data through forceRefresh.
     */
    @NotNull
    DataResult<Issue> requestIssue(@NotNull IssueIdentifier issueIdentifier, boolean forceRefresh);

    @NotNull
    Single<DataResult<List<IssueInfo>>> requestIssues(int titleId, @NotNull List<String> names);

    @NotNull
    DataResult<List<TitleGroup>> requestTitleGroups(@Nullable List<? extends Title> titles);

    /**
     * The parameter map may hold values of any type.
     */
    @NotNull
    DataResult<SupportCodeResponse> requestSupportCode(@NotNull Map<String, ? extends Object> params);

    /**
     * Takes the same arguments as requestArticleWithDocument: a non-null token and a collection of
     * article ids.
     */
    @NotNull
    DataResult<List<Article>> requestArticle(@NotNull String bearerToken, @NotNull Collection<Integer> ids, boolean isRetry);

    @NotNull
    DataResult<List<Article>> requestArticleWithDocument(@NotNull String bearerToken, @NotNull Collection<Integer> ids, boolean isRetry);

    /**
     * Unlike the other token methods, this one completes later through a Single; expiresIn travels
     * with the refresh token.
     */
    @NotNull
    Single<ApiEmptyResponse> updateAccessToken(@NotNull String refreshToken, long expiresIn);

    @NotNull
    ApiEmptyResponse getTokenByAuthorizationCode(@NotNull String code, @Nullable String codeVerifier);

    @NotNull
    ApiEmptyResponse getTokenByAccessToken(@NotNull String existingToken, @NotNull String type, long expiryTime);

    @NotNull
    ApiEmptyResponse authenticate(@NotNull String email, @NotNull String pin, boolean ignoreDevice);

    @NotNull
    ApiEmptyResponse userTokenValid();

    @NotNull
    ApiEmptyResponse requestUserInfo();

    @NotNull
    ApiEmptyResponse validatePurchase(@NotNull Purchase purchase);

    @NotNull
    DataResult<String> shareArticle(@NotNull String ownershipToken, int titleId);

    @NotNull
    DataResult<String> shareSpread(int issueId);

    @NotNull
    ApiEmptyResponse sendReport(@NotNull String bearerToken);

    @NotNull
    DataResult<AppConfig> requestAppConfiguration();

    @NotNull
    Single<DataResult<FavoriteTransferList>> requestTitleTransferList();

    /**
     * The date list accepts any Duration subtype, and numberOfIssues limits the request.
     */
    @NotNull
    Single<DataResult<List<IssueInfo>>> requestHistoricalIssues(int titleId, @NotNull List<? extends Duration> date, int numberOfIssues);

    @NotNull
    Single<DataResult<IssueMetaData>> requestIssueMetadata(@NotNull IssueIdentifier issueIdentifier);

    /**
     * Both the tag id list and includeTagsInIssueEntity shape the carousel request; the tag list
     * may be null.
     */
    @NotNull
    Single<DataResult<List<IssueInfo>>> requestCarouselIssues(@Nullable List<Integer> recommendedCarouselStringsOfTags, int carouselA, int carouselB, boolean includeTagsInIssueEntity);

    @NotNull
    Single<DataResult<TransferredFavorites>> transferFavorites();

    /**
     * Paged by page and pageSize; either date bound may be null.
     */
    @NotNull
    Single<DataResult<IssueCollectionResult>> requestIssueCollection(@NotNull List<Integer> titleIds, int page, int pageSize, @Nullable LocalDate fromDate, @Nullable LocalDate toDate);

    /**
     * Same paging and optional date bounds as requestIssueCollection, with a required query string
     * added.
     */
    @NotNull
    Single<DataResult<ArchiveSearchResult>> searchArchiveItems(@NotNull List<Integer> titleIds, @NotNull String query, int page, int pageSize, @Nullable LocalDate fromDate, @Nullable LocalDate toDate);

    @NotNull
    Single<DataResult<EmptyResponse>> logout();

    @NotNull
    Single<DataResult<EmptyResponse>> addFavorites(int titleId);

    @NotNull
    Single<DataResult<EmptyResponse>> removeFavorites(int titleId);

    /**
     * Accepts a null bearer token, unlike sendReport and requestArticle.
     */
    @NotNull
    Single<DataResult<EmptyResponse>> checkAccess(@Nullable String bearerToken);

    @NotNull
    ApiEmptyResponse registerPush();

    @NotNull
    ApiEmptyResponse unregisterPush();

    @NotNull
    ApiEmptyResponse registerSilentPush(@NotNull List<Integer> selectedTitleIds);

    @NotNull
    ApiEmptyResponse unregisterSilentPush();

    /**
     * Both methods take a Runnable; when and on which thread it runs is left to the
     * implementation.
     */
    void postRequest(@NotNull Runnable r);
    void postImmediateRequest(@NotNull Runnable r);
}
