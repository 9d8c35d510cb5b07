/*
 * Lets each implementation add or change entries in a mutable header map for one request.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Adds headers to an outgoing JSON-RPC request.
 */
public interface Interceptor {
    void intercept(@NotNull ApiRequest request, @NotNull Map<String, String> headers);
}
