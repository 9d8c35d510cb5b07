/*
 * A fixed description of one JSON-RPC call that ApiClient.execute serializes; there, null params
 * become an empty params object.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One JSON-RPC call: method name, named params and the request id.
 */
public final class ApiRequest {
    @NotNull
    public final String method;
    @Nullable
    public final Map<String, Object> params;
    public final int id;

    public ApiRequest(@NotNull String method, @Nullable Map<String, Object> params, int id) {
        this.method = method;
        this.params = params;
        this.id = id;
    }

    /**
     * For methods without arguments; params stays null.
     */
    public ApiRequest(@NotNull String method, int id) {
        this(method, null, id);
    }

    @Override
    @NotNull
    public String toString() {
        // params prints through Map.toString; method foo with {a=1} and id 3 gives
        // ApiRequest(method=foo, params={a=1}, id=3).
        return "ApiRequest(method=" + method + ", params=" + params + ", id=" + id + ")";
    }
}
