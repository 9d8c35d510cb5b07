/*
 * Each call to execute becomes a JSONObject, and the interceptor chain fills a fresh header map
 * for it. The call is then sent by post, which writes the body and parses the reply, including
 * error bodies. An error member turns into a failed ApiResult; otherwise the result member becomes
 * the body. IO and JSON failures become a NetworkException. clientConfig and interceptors are
 * public and read on every call, so a change to them affects later calls. The nested
 * RetryInterceptor and TokenAuthenticator are for OkHttp clients.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Flowable;
import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-RPC 2.0 client for one endpoint (a POST per call), and the parts the REST clients share:
 * the header source, the context token source, the retry interceptor and the token authenticator.
 */
public final class ApiClient {
    @NotNull
    private final URL url;
    /**
     * Supplies the connect and read timeouts, in milliseconds as HttpURLConnection takes them, and
     * whether a failed send is tried once more.
     */
    @NotNull
    public ClientConfig clientConfig = new ClientConfig();
    /**
     * Starts with no interceptors; before each send it sees the request and may add headers to the
     * map.
     */
    @NotNull
    public InterceptorChain interceptors = new InterceptorChain(new Interceptor[0]);

    public ApiClient(@NotNull URL url) {
        this.url = url;
    }

    /**
     * Sends the call and reads the answer; an answer with an error object gives a failed result.
     * Only a transport failure or an answer that is not JSON-RPC throws.
     */
    @NotNull
    public ApiResult execute(@NotNull ApiRequest request) throws NetworkException {
        Map<String, String> headers = new HashMap<>();
        interceptors.intercept(request, headers);
        try {
            JSONObject call = new JSONObject();
            call.put("jsonrpc", "2.0");
            call.put("method", request.method);
            // When params is null the call still carries an empty params object; for example, a
            // params map {a=1} becomes {"a":1}.
            call.put("params", request.params != null ? new JSONObject(request.params) : new JSONObject());
            call.put("id", request.id);
            JSONObject answer;
            try {
                // With clientConfig.retry set, an IOException from the first send leads to exactly
                // one more send with the same body and headers. A second failure goes on to the
                // outer catch.
                answer = post(call.toString(), headers);
            } catch (IOException e) {
                if (!clientConfig.retry) {
                    throw e;
                }
                answer = post(call.toString(), headers);
            }
            // An error member wins even if a result is present too. A missing code reads as 0 and
            // a missing message as an empty string.
            JSONObject error = answer.optJSONObject("error");
            if (error != null) {
                return new ApiResult(null, new ApiError(error.optInt("code"), error.optString("message")));
            }
            Object result = answer.opt("result");
            // opt gives null for a missing key, so an answer without a result still succeeds, with
            // JSONObject.NULL as its body.
            return new ApiResult(result != null ? result : JSONObject.NULL, null);
        } catch (IOException | JSONException e) {
            // A transport failure and a reply that is not a JSON object both come out as one
            // NetworkException that wraps the cause.
            throw new NetworkException(e);
        }
    }

    private JSONObject post(String body, Map<String, String> headers) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(clientConfig.connectTimeout);
            connection.setReadTimeout(clientConfig.readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // JSON-RPC errors may come with an HTTP error status; their body is read all the same.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream can give null, for example for an error status with no body. That
            // becomes an IOException, which execute may retry.
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode() + " without a body");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            // Decoded as UTF-8 to match the request charset; a body that is not a JSON object
            // throws JSONException.
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** Headers sent with every request of a client. */
    public interface HeaderCreator {
        @NotNull
        Map<String, String> headers();
    }

    /** Where the context token comes from, stored or fetched. */
    public interface ContextTokenSource {
        void clearCacheTokenInfo();

        @NotNull
        String getCacheToken();

        /** Fetches and stores a new token; null when that fails. */
        @Nullable
        String requestCacheToken();

        /** The stored token while valid, else a newly fetched one; concurrent callers share one fetch. */
        @NotNull
        Flowable<String> requestCacheTokenStream();
    }

    /** Tries a request up to three times while it fails with an IOException. */
    public static final class RetryInterceptor implements okhttp3.Interceptor {
        private static final int ATTEMPTS = 3;

        @NotNull
        @Override
        public Response intercept(@NotNull Chain chain) throws IOException {
            IOException failure = null;
            for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
                try {
                    // Every attempt proceeds with the same request. Any response, even an error
                    // status, returns at once, and an exception that is not an IOException passes
                    // straight through.
                    return chain.proceed(chain.request());
                } catch (IOException e) {
                    failure = e;
                }
            }
            // Only the last of the three failures is thrown; the earlier ones are dropped.
            throw failure;
        }
    }

    /**
     * Answers a 401 once: drops the stored context token, fetches a new one and repeats the
     * request with it.
     */
    public static final class TokenAuthenticator implements Authenticator {
        @NotNull
        private final ContextTokenSource tokenSource;

        public TokenAuthenticator(@NotNull ContextTokenSource tokenSource) {
            this.tokenSource = tokenSource;
        }

        @Nullable
        @Override
        public Request authenticate(@Nullable Route route, @NotNull Response response) {
            // A prior response means this 401 answers a request that was already repeated.
            // Returning null lets OkHttp hand the 401 to the caller instead of looping.
            if (response.priorResponse() != null) {
                return null;
            }
            // Clears the stored token before fetching. If the fetch gives null, authentication
            // ends and the 401 reaches the caller.
            tokenSource.clearCacheTokenInfo();
            String token = tokenSource.requestCacheToken();
            if (token == null) {
                return null;
            }
            // Copies the original request and replaces any Authorization header; token abc gives
            // "Bearer abc".
            return response.request().newBuilder().header("Authorization", "Bearer " + token).build();
        }
    }
}
