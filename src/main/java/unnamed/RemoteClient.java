/*
 * Subclasses get a mutable Handler field that stays null until assigned.
 */
package unnamed;

import android.os.Handler;

/**
 * A client of a remote service; its handler runs the client's callbacks.
 */
public abstract class RemoteClient {
    public Handler handler;
}
