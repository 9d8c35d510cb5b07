/*
 * The content server's JSON-RPC calls, which ApiRepository implements as ApiConfigurationAdapter
 * builds it. Every method returns ApiResponse<String>, so callers receive the raw result as text
 * and parse it themselves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The JSON-RPC calls of the content server; each answers with the raw result or the error.
 */
public interface ApiService {
    @NotNull
    ApiResponse<String> getAllTitleGroups();

    @NotNull
    ApiResponse<String> getArticle(@NotNull String issueId, @NotNull Collection<Integer> articleIds, boolean authRequired);

    @NotNull
    ApiResponse<String> getArticleWithDocument(@NotNull String issueId, @NotNull Collection<Integer> articleIds, boolean authRequired);

    /**
     * Only getIssue declares a checked exception, so its callers must catch it or declare it.
     */
    @NotNull
    ApiResponse<String> getIssue(int titleId, @NotNull String issueId, boolean authRequired) throws Exception;

    /**
     * All three arguments may be null, so a token can be asked for without a title, an issue or a
     * previous token.
     */
    @NotNull
    ApiResponse<String> getIssueBundleToken(@Nullable Integer titleId, @Nullable String issueId, @Nullable String previousToken);

    @NotNull
    ApiResponse<String> registerPush();

    @NotNull
    ApiResponse<String> registerSilentPush(@NotNull List<Integer> titleIds);

    @NotNull
    ApiResponse<String> reportDevice(@NotNull String firebaseInstanceId, @NotNull String appVersionName);

    @NotNull
    ApiResponse<String> requestCustomStrings();

    /**
     * The device info map takes values of any type under string keys.
     */
    @NotNull
    ApiResponse<String> requestSupportCode(@NotNull Map<String, ? extends Object> deviceInfo);

    @NotNull
    ApiResponse<String> shareArticle(@NotNull String issueId, int articleId);

    @NotNull
    ApiResponse<String> shareSpread(int spreadId);

    @NotNull
    ApiResponse<String> unregisterPush();

    @NotNull
    ApiResponse<String> unregisterSilentPush();

    @NotNull
    ApiResponse<String> validatePurchase(@NotNull String packageName, @NotNull ArrayList<String> skus, @NotNull String purchaseToken, @Nullable String resourceId);
}
