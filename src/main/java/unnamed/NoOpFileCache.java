package unnamed;

import java.io.File;

/**
 * Resolves nothing: fileFor always returns null, and store never calls the listener.
 */
public final class NoOpFileCache implements FileResolver {
    public NoOpFileCache() {
    }

    @Override
    public final File fileFor(DigestUpdatable digestUpdatable) {
        return null;
    }

    @Override
    public final void store(DigestUpdatable podpack, FileResolver.Listener listener) {
    }

    @Override
    public final void clear() {
    }
}
