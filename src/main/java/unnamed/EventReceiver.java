/*
 * A receiver interface for logged events; implementations decide what each call does with them.
 */
package unnamed;

import android.os.Bundle;

public interface EventReceiver {
    /**
     * Receives one event: its name, its category, a Bundle payload and a long timestamp.
     */
    public abstract void logEvent(String eventName,  String category, Bundle eventLabel,  long timeStamp);
}
