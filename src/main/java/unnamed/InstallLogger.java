/*
 * Writes warnings under one fixed log tag, putting this logger's tag and " : " before each
 * message.
 */
package unnamed;

import android.util.Log;

/**
 * Play Core's install logger, under one tag.
 */
public final class InstallLogger {
    public final String tag;

    public InstallLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.w("PlayCore", this.tag + " : " + message);
    }
}
