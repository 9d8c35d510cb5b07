/*
 * One getter that returns an android Context; nothing else is asked of implementers.
 */
package unnamed;

import android.content.Context;

/**
 * A provider that also gives the application's Context (lost name).
 */
public interface AppComponents {
    Context getContext();
}
