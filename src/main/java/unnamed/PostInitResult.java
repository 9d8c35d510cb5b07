/*
 * Immutable bundle of what post-init returns: the client, a status code, the service binder and an
 * extras Bundle, passed to the handler together.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

/**
 * What onPostInitComplete hands to the client's handler.
 */
public final class PostInitResult {
    public final RemoteClient client;
    public final int statusCode;
    public final IBinder binder;
    public final Bundle bundle;

    public PostInitResult(RemoteClient client, int statusCode, IBinder binder, Bundle bundle) {
        this.client = client;
        this.statusCode = statusCode;
        this.binder = binder;
        this.bundle = bundle;
    }
}
