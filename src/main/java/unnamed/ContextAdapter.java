/*
 * An abstract base whose constructor takes a Context but keeps no field for it.
 */
package unnamed;

import android.content.Context;

/**
 * Adapter built on a Context, extended by LayoutHolder (lost name).
 */
public abstract class ContextAdapter {
    public ContextAdapter(Context context) {
    }
}
