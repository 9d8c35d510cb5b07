package unnamed;

import com.bumptech.glide.load.Key;
import java.io.File;

/**
 * Resolves nothing: resolveFile always returns null, and store never calls the listener.
 */
public final class NoOpFileCache implements FileCache {
    public NoOpFileCache() {
    }

    @Override
    public final File resolveFile(Key digestUpdatable) {
        return null;
    }

    @Override
    public final void store(Key podpack, FileCache.Listener listener) {
    }

    @Override
    public final void clear() {
    }
}
