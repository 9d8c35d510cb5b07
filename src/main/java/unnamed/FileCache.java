package unnamed;

import java.io.File;

/**
 * resolveFile maps a DigestUpdatable to a File; store also takes a Listener.
 */
public interface FileCache {
    interface Callback {}
    interface Listener {}
    File resolveFile(DigestUpdatable updatable);
    void store(DigestUpdatable input, Listener listener);
    void clear();
}
