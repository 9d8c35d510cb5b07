/*
 * Keeps a map from Key to weak references of in-use CachedResource objects, all registered with
 * one reference queue so that collected entries can be found later. activate installs a new
 * reference and clears any reference it replaces. cleanupActiveReference drops a reference's map
 * entry and, if the reference still holds a retained resource, wraps that resource again and
 * passes it to the listener. Map access is guarded by this object's monitor.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tracks resources in use through weak references keyed by Key. A single background
 * thread drains the reference queue.
 */
public final class ActiveResources {
    /**
     * The constructor sets this to false, so no ResourceReference keeps a strong copy of its
     * resource and cleanupActiveReference always returns before reaching the listener.
     */
    public final boolean isCacheEnabled;
    public final HashMap<Key, ResourceReference> activeResources;
    public final ReferenceQueue<CachedResource<?>> referenceQueue;
    public CachedResource.ReleaseListener listener;
    public final Executor cleanupExecutor;
    public volatile boolean shutdown;

    public ActiveResources() {
        this.activeResources = new HashMap<>();
        this.referenceQueue = new ReferenceQueue<>();
        this.isCacheEnabled = false;
        // The executor is created and given the cleaner task at once, so the queue is watched from
        // construction onward. Its thread comes from CleanupThreadFactory.
        ExecutorService executor = Executors.newSingleThreadExecutor(new CleanupThreadFactory());

        this.cleanupExecutor = executor;
        executor.execute(new ReferenceQueueCleaner(this));
    }

    public final synchronized void activate(Key key, CachedResource<?> resource) {
        ResourceReference toPut =
                new ResourceReference(key, resource, this.referenceQueue, this.isCacheEnabled);
        // put returns the earlier reference for the same key. That reference's retained resource
        // is dropped and its referent cleared, so it stops holding the old resource.
        ResourceReference removed = this.activeResources.put(key, toPut);
        if (removed != null) {
            removed.resource = null;
            removed.clear();
        }
    }

    public final void cleanupActiveReference(ResourceReference ref) {
        Resource<?> resource;
        // Only the map removal and the field reads hold the lock. The listener runs after the lock
        // is released.
        synchronized (this) {
            this.activeResources.remove(ref.key);
            if (!ref.isCacheable) {
                return;
            }
            resource = ref.resource;
            if (resource == null) {
                return;
            }
        }
        // The retained resource is wrapped again and handed back to the listener.
        CachedResource<?> released = new CachedResource<>(resource, true, false, ref.key, this.listener);
        this.listener.onResourceReleased(ref.key, released);
    }

    public static final class ResourceReference extends WeakReference<CachedResource<?>> {

        public final Key key;
        public final boolean isCacheable;
        public Resource<?> resource;

        public ResourceReference(Key key, CachedResource<?> referent, ReferenceQueue<? super CachedResource<?>> queue, boolean isActiveResourceRetentionAllowed) {
            super(referent, queue);
            Objects.requireNonNull(key, "Argument must not be null");
            this.key = key;
            Resource<?> retained;
            // A resource is retained only when the referent is cacheable and retention is allowed.
            // In that case a null resource fails at once.
            if (referent.isCacheable && isActiveResourceRetentionAllowed) {
                retained = referent.resource;
                Objects.requireNonNull(retained, "Argument must not be null");
            } else {
                retained = null;
            }

            this.resource = retained;
            this.isCacheable = referent.isCacheable;
        }
    }
}
