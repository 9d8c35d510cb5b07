/*
 * A process-wide holder for the advertising id info. refresh starts at most one background fetch
 * at a time. The fetch stores its result and the time under this object's monitor, then wakes any
 * waiters on that monitor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The advertising id info, fetched on a background thread; waiters on this object's monitor are
 * woken when a fetch ends.
 */
public final class ConsentCache {
    private static ConsentCache instance;
    public final Context context;
    public AdvertisingIdClient.Info cachedToken;
    public long lastUpdated;
    private boolean fetching;

    private ConsentCache(Context context) {
        // Keeps the application context, so the static instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized on the class, so two first calls cannot create two instances; on later calls
     * the context argument has no effect.
     */
    public static synchronized ConsentCache getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentCache(context);
        }
        return instance;
    }

    /** Starts a fetch unless one is running. */
    public synchronized void refresh() {
        // A second refresh while a fetch is running returns at once; waiters are still woken when
        // the running fetch ends.
        if (this.fetching) {
            return;
        }
        this.fetching = true;
        new Thread(() -> {
            AdvertisingIdClient.Info info = null;
            try {
                // This call blocks, so it runs on the new thread rather than the caller's;
                // getAdvertisingIdInfo throws if it is run on the main thread.
                info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            } catch (Exception e) {
                // no advertising id here: the cached info stays as it was
            }
            // Takes the same monitor as refresh, so the fetching flag and the stored info change
            // together.
            synchronized (this) {
                // A failed fetch leaves cachedToken and lastUpdated as they were.
                if (info != null) {
                    this.cachedToken = info;
                    this.lastUpdated = System.currentTimeMillis();
                }
                // Cleared even on failure, so a later refresh can start a new fetch.
                this.fetching = false;
                notifyAll();
            }
        }, "AdvertisingIdFetch").start();
    }
}
