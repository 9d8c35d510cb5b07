/*
 * Keeps the given Context unchanged in a public final field and holds no other state.
 */
package unnamed;

import android.content.Context;

/**
 * Helper built on a Context (lost name).
 */
public final class ContextHelper {
    public final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
