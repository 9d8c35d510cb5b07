/*
 * of returns the Context it receives unchanged, and the private constructor stops instances.
 */
package unnamed;

import android.content.Context;

/**
 * Lost name: of gives the Context it is handed.
 */
public final class ProviderUtils {
    private ProviderUtils() {
    }

    public static Context of(Context context) {
        return context;
    }
}
