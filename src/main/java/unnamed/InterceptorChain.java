/*
 * Applies each interceptor in array order to the same header map, so a later interceptor sees, and
 * can overwrite, what earlier ones put.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the interceptors in the given order.
 */
public final class InterceptorChain {
    @NotNull
    private final Interceptor[] interceptors;

    public InterceptorChain(@NotNull Interceptor[] interceptors) {
        // The array is kept, not copied, so later changes to it change the chain.
        this.interceptors = interceptors;
    }

    public void intercept(@NotNull ApiRequest request, @NotNull Map<String, String> headers) {
        for (Interceptor interceptor : interceptors) {
            interceptor.intercept(request, headers);
        }
    }
}
