/*
 * Wraps a remote method-call API: each public method fills a parameter map, names a remote method
 * such as "Issue.get", and passes an ApiRequest to execute with a flag saying whether a user token
 * is required. execute builds a new client from config's URL for every call, attaches the auth
 * interceptor, logs the outgoing call and the reply, and folds every outcome into an ApiResponse
 * that holds either the body text or a PurchaseError. The call runs synchronously on the calling
 * thread. Only getArticle, getArticleWithDocument and getIssue let the caller choose the auth
 * flag; every other method passes false.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.os.Build;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiRepository
implements ApiService {
    @Nullable
    public static volatile ApiRepository instance;
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public final ApiConfig config;

    /**
     * Reports request failures through the returned value instead of throwing. Any Exception
     * raised while building the client or running the call is caught below and turned into a
     * PurchaseError, so callers only need to inspect the ApiResponse. Throwables that are not
     * Exceptions still propagate.
     */
    public final ApiResponse<String> execute(final ApiRequest apiRequest, final boolean authRequired) {
        ErrorMapper errorMapper = ErrorMapper.INSTANCE;
        // Holds the whole request as a no-argument function. It is created and invoked exactly
        // once, just below, with no deferral or retry at this level.
        final class RequestCall
        extends Lambda
        implements Function0 {
            @Override
            public final Object invoke() {
                try {
                    ApiRepository repository = ApiRepository.this;
                    boolean auth = authRequired;
                    Objects.requireNonNull(repository);
                    // A malformed config URL throws here. It ends in the outer catch as
                    // PurchaseError.Unverified, because MalformedURLException is neither a
                    // NetworkException nor an ApiError.
                    URL url = new URL(repository.config.getUrl());
                    // A fresh client is made for each request, so a changed config URL is picked
                    // up by the next call.
                    ApiClient apiClient = new ApiClient(url);
                    // Debug, timeouts and retry are fixed here and are not read from config.
                    ClientConfig clientConfig = new ClientConfig();
                    clientConfig.debug = false;
                    clientConfig.connectTimeout = 5000;
                    clientConfig.readTimeout = 35000;
                    clientConfig.retry = true;
                    apiClient.clientConfig = clientConfig;
                    // The auth interceptor adds the headers; auth decides whether the user token
                    // is required.
                    Interceptor[] interceptors = {new AuthInterceptor(repository.config, auth)};
                    apiClient.interceptors = new InterceptorChain(interceptors);
                    ApiRequest request = apiRequest;
                    Map<String, Object> params = request.params;
                    // A request with null params is logged with "{}" after the arrow.
                    String paramsText = params != null ? params.toString() : "{}";
                    String message = request.method + " -> " + paramsText;
                    AppLogger.Logger logger = AppLogger.logger;
                    logger.printLog(message, new Object[0]);
                    ApiResult apiResult;
                    try {
                        // A NetworkException is rethrown unchanged; the outer catch later wraps
                        // only its cause.
                        apiResult = apiClient.execute(request);
                    }
                    catch (NetworkException networkException) {
                        throw networkException;
                    }
                    // The body is logged only on a success that carries a body. Any other result
                    // logs its error, which prints as "null" when absent.
                    if (apiResult.isSuccess() && apiResult.body != null) {
                        logger.log(request.method + " <- " + apiResult.body.toString());
                    } else {
                        logger.log(request.method + " <- " + apiResult.error);
                    }
                    return apiResult;
                }
                catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }

            RequestCall() {
                super(0);
            }

            // rethrows checked exceptions unchanged so the caller's handler sees the original type
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T)thrown;
            }
        }
        RequestCall requestCall = new RequestCall();
        ApiResponse<String> apiResponse;
        try {
            // invoke runs the request synchronously on this thread.
            ApiResult apiResult = (ApiResult)requestCall.invoke();
            if (apiResult.isSuccess()) {
                // A success result without a body throws NullPointerException here. The catch
                // below turns that into Unverified.
                apiResponse = new ApiResponse<String>(apiResult.body.toString(), null);
            } else {
                ApiError apiError = apiResult.error;
                // A failed result with no error object throws here and likewise ends as
                // Unverified.
                Intrinsics.checkNotNullExpressionValue(apiError, "this.error");
                apiResponse = new ApiResponse<String>(null, errorMapper.map(apiError));
            }
        }
        catch (Exception exception) {
            AppLogger.logger.error(exception, "Request " + errorMapper + " failed with exception");
            // A NetworkException keeps only its cause, inside WrappedError. An ApiError goes
            // through the same mapper as a failed result. Every other exception becomes
            // Unverified.
            PurchaseError purchaseError = exception instanceof NetworkException ? new PurchaseError.WrappedError(exception.getCause()) : (exception instanceof ApiError ? errorMapper.map((ApiError)exception) : PurchaseError.Unverified.INSTANCE);
            apiResponse = new ApiResponse<String>(null, purchaseError);
        }
        return apiResponse;
    }

    @NotNull
    @Override
    public final ApiResponse<String> getAllTitleGroups() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Sends an empty map and never requires the user token.
        return this.execute(new ApiRequest("Title.getAllAvailableTitleGroups", hashMap, 0), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> getArticle(@NotNull String string, @NotNull Collection<Integer> collection, boolean bl) {
        Intrinsics.checkNotNullParameter(string, "issueId");
        Intrinsics.checkNotNullParameter(collection, "articleIds");
        // Sends the issue uid with the whole article id collection, so several articles come back
        // in one call; bl chooses whether the user token is required.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("issue_uid", string);
        hashMap.put("article_id", collection);
        return this.execute(new ApiRequest("Article.get", hashMap, 1), bl);
    }

    @NotNull
    @Override
    public final ApiResponse<String> getArticleWithDocument(@NotNull String string, @NotNull Collection<Integer> collection, boolean bl) {
        Intrinsics.checkNotNullParameter(string, "issueId");
        Intrinsics.checkNotNullParameter(collection, "articleIds");
        // Takes the same parameters as getArticle and differs only in the remote method name.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("issue_uid", string);
        hashMap.put("article_id", collection);
        return this.execute(new ApiRequest("Article.getWithDocument", hashMap, 1), bl);
    }

    @NotNull
    @Override
    public final ApiResponse<String> getIssue(int n, @NotNull String string, boolean bl) throws Exception {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("title_id", n);
        hashMap.put("issue_uid", string);
        // The title id travels both as a parameter and as the request's third argument.
        return this.execute(new ApiRequest("Issue.get", hashMap, n), bl);
    }

    @NotNull
    @Override
    public final ApiResponse<String> getIssueBundleToken(@Nullable Integer n, @Nullable String string, @Nullable String string2) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("title_id", n);
        hashMap.put("issue_uid", string);
        // previous_token is omitted when null or empty, while title_id and issue_uid are put even
        // when null.
        if (string2 != null && string2.length() > 0) {
            hashMap.put("previous_token", string2);
        }
        return this.execute(new ApiRequest("Issue.getBundleToken", hashMap, 0), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> registerPush() {
        // Uses the request constructor that takes no parameter map.
        return this.execute(new ApiRequest("Device.registerPush", 0), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> registerSilentPush(@NotNull List<Integer> list) {
        Intrinsics.checkNotNullParameter(list, "titleIds");
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("title_ids", list);
        return this.execute(new ApiRequest("Device.registerSilentPush", hashMap, 0), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> reportDevice(@NotNull String string, @NotNull String string2) {
        Intrinsics.checkNotNullParameter(string, "firebaseInstanceId");
        Intrinsics.checkNotNullParameter(string2, "appVersionName");
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Reports fixed OS and push provider names, the OS release from Build.VERSION.RELEASE, the
        // app version, and the Firebase instance id as push_reg_id.
        hashMap.put("device_os", "android");
        String string3 = Build.VERSION.RELEASE;
        Intrinsics.checkNotNullExpressionValue(string3, "RELEASE");
        hashMap.put("system_version", string3);
        hashMap.put("app_version", string2);
        hashMap.put("push_provider", "fcm");
        hashMap.put("push_reg_id", string);
        return this.execute(new ApiRequest("Device.report", hashMap, 0), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> requestCustomStrings() {
        return this.execute(new ApiRequest("App.getCustomStrings", 0), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> requestSupportCode(@NotNull Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(map, "deviceInfo");
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // The device info map is nested whole under the single key "data".
        hashMap.put("data", map);
        return this.execute(new ApiRequest("Device.supportCode", hashMap, 0), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> shareArticle(@NotNull String string, int n) {
        Intrinsics.checkNotNullParameter(string, "issueId");
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Sends one article id as a plain int, unlike getArticle's collection.
        hashMap.put("issue_uid", string);
        hashMap.put("article_id", n);
        return this.execute(new ApiRequest("Sharing.shareArticle", hashMap, 1), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> shareSpread(int n) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("spread_id", n);
        return this.execute(new ApiRequest("Sharing.shareSpread", hashMap, 1), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> unregisterPush() {
        return this.execute(new ApiRequest("Device.unregisterPush", 0), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> unregisterSilentPush() {
        return this.execute(new ApiRequest("Device.unregisterSilentPush", 0), false);
    }

    @NotNull
    @Override
    public final ApiResponse<String> validatePurchase(@NotNull String string, @NotNull ArrayList<String> arrayList, @NotNull String string2, @Nullable String string3) {
        Intrinsics.checkNotNullParameter(string, "packageName");
        Intrinsics.checkNotNullParameter(arrayList, "skus");
        Intrinsics.checkNotNullParameter(string2, "purchaseToken");
        HashMap hashMap = new HashMap();
        hashMap.put("package_name", string);
        // Only the first SKU is sent, and an empty list leaves product_name out. resource_id is
        // likewise left out when null, and the purchase token goes under "payload".
        if (!arrayList.isEmpty()) {
            Object object = arrayList.get(0);
            Intrinsics.checkNotNullExpressionValue(object, "skus[0]");
            hashMap.put("product_name", object);
        }
        if (string3 != null) {
            hashMap.put("resource_id", string3);
        }
        hashMap.put("payload", string2);
        AppLogger.Logger logger = AppLogger.logger;
        logger.log("ValidatingPurchase, params: " + hashMap);
        ApiRequest apiRequest = new ApiRequest("Device.purchase", hashMap, 0);
        logger.log("ResponseIAP: " + apiRequest.toString());
        return this.execute(apiRequest, false);
    }

    public ApiRepository(ApiConfig apiConfig) {
        this.config = apiConfig;
    }

    public static final class Companion {
    }
}
