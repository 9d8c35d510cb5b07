/*
 * Caches key-to-string flag values read from a content provider, keeping one instance per Uri in a
 * static map. getInstance and unregisterAll guard that map with the same class lock. Each instance
 * registers a content observer on its Uri when constructed. It loads its map lazily on the first
 * lookup through ConfigurationLoadTask, with StrictMode disk reads allowed for that call. A load
 * that throws SecurityException, SQLiteException or IllegalStateException is logged and leaves the
 * cache unset, so a later lookup tries again; lookups made meanwhile see an empty map.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class ContentProviderFlags implements FlagProvider {

    public static final String[] PROJECTION_COLUMNS = {"key", "value"};

    /**
     * Keyed by Uri; holds only instances whose constructor succeeded and whose put did not throw.
     */
    public static final ArrayMap instances = new ArrayMap();
    public final ContentResolver resolver;
    public final Uri uri;
    public final Object lock = new Object();
    /**
     * Volatile, so the double-checked read in loadFlags sees a map from another thread only once
     * it has been published whole; null means not loaded yet, or the last load failed.
     */
    public volatile Map flagMap;
    public final FlagContentObserver observer = new FlagContentObserver(this);
    public final ArrayList listeners = new ArrayList();

    /**
     * A null resolver or uri fails with NullPointerException before anything is registered; a
     * SecurityException from registering propagates to getInstance.
     */
    public ContentProviderFlags(ContentResolver resolver, Uri uri) {
        Objects.requireNonNull(resolver);
        Objects.requireNonNull(uri);
        this.resolver = resolver;
        this.uri = uri;
        resolver.registerContentObserver(uri, false, this.observer);
    }

    /**
     * Static synchronized, so it locks the same class monitor as getInstance. It unregisters each
     * cached observer and then empties the cache, so the next getInstance builds a fresh instance
     * for each Uri.
     */
    public static synchronized void unregisterAll() {
        Iterator iterator = ContentProviderFlags.instances.values().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            ((ContentProviderFlags) next).resolver.unregisterContentObserver(((ContentProviderFlags) next).observer);
        }

        instances.clear();
    }

    @Override
    public final Object getFlag(String name) {
        // Returns null for a key absent from the loaded map, including the empty map used after a
        // failed load.
        return (String) this.loadFlags().get(name);
    }

    public final Map loadFlags() {
        Map flags = this.flagMap;
        // Double-checked locking: the fast path reads the volatile field once, and only the first
        // thread to enter lock runs the load.
        if (flags == null) {
            synchronized (this.lock) {
                flags = this.flagMap;
                if (flags == null) {
                    // Disk reads are permitted only for this load, and finally restores the
                    // previous policy even when the load throws.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        flags = (Map) TaskUtils.call(new ConfigurationLoadTask(this));
                    } catch (SecurityException | SQLiteException | IllegalStateException e) {
                        Log.e("ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
                        flags = null;
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                    // Storing null after a failure means the next call retries the load instead of
                    // caching the failure.
                    this.flagMap = flags;
                }
            }
        }

        if (flags != null) {
            return flags;
        }
        return Collections.emptyMap();

    }

    /**
     * Returns null when constructing a new instance throws SecurityException; otherwise returns
     * the cached or new instance for uri. On a cache hit the resolver argument is ignored.
     */
    public static ContentProviderFlags getInstance(ContentResolver resolver, Uri uri) {
        synchronized (ContentProviderFlags.class) {
            ContentProviderFlags flags = (ContentProviderFlags) ContentProviderFlags.instances.getOrDefault(uri, null);
            if (flags == null) {
                try {
                    flags = new ContentProviderFlags(resolver, uri);
                } catch (SecurityException err) {
                    return flags;
                }

                try {
                    ContentProviderFlags.instances.put(uri, flags);
                } catch (SecurityException err) {
                    // the new instance is still returned when it cannot be cached
                }
            }
            return flags;
        }
    }
}
