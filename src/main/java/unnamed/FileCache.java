package unnamed;

import com.bumptech.glide.load.Key;
import java.io.File;

/**
 * resolveFile maps a Key to a File; store also takes a Listener.
 */
public interface FileCache {
    interface Callback {}
    interface Listener {}
    File resolveFile(Key updatable);
    void store(Key input, Listener listener);
    void clear();
}
