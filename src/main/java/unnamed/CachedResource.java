/*
 * Wraps a Glide resource with a cacheable flag; the constructor keeps only the resource and that
 * flag. ReleaseListener is the callback that receives a key and a wrapper once the resource is
 * released.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Resource in use that ActiveResources tracks by key; it is handed back to a ReleaseListener once
 * released (lost name).
 */
public final class CachedResource<Z> {
    public final boolean isCacheable;
    public final Resource<Z> resource;

    public CachedResource(Resource<Z> resource, boolean isCacheable, boolean isRecyclable, Key key, ReleaseListener listener) {
        this.resource = resource;
        this.isCacheable = isCacheable;
    }

    public interface ReleaseListener {
        void onResourceReleased(Key key, CachedResource<?> resource);
    }
}
