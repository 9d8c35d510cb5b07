/*
 * Bundles what a review service connection needs: the context to bind from, a logger, the service
 * name, the bind intent and the binder.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Connection to the Play Store's in-app review service, bound with the given intent.
 */
public final class ReviewServiceConnection {
    public final Context context;
    public final Logger logger;
    public final String serviceName;
    /**
     * Stored as given, so the same Intent object is kept, and later changes to it change what this
     * connection holds.
     */
    public final Intent bindIntent;
    public final ReviewServiceBinder binder;

    public ReviewServiceConnection(Context context, Logger logger, String serviceName, Intent bindIntent,
            ReviewServiceBinder binder) {
        this.context = context;
        this.logger = logger;
        this.serviceName = serviceName;
        this.bindIntent = bindIntent;
        this.binder = binder;
    }
}
