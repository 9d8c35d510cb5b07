/*
 * Glide option set that maps typed option keys to values and serves as a cache Key. Equality and
 * hash depend only on the map contents, and updateDiskCacheKey feeds every key's name and value
 * into the digest through that key's updater.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.load.Key;
import java.security.MessageDigest;

public final class Options implements Key
{
    // Methods
    @Override public boolean equals(Object obj) {
        if (obj instanceof Options) {
            final Options other = (Options) obj;
            return this.values.equals(other.values);
        }
        return false;
    }

    @Override public int hashCode() {
        return this.values.hashCode();
    }

    @Override public String toString() {
        return "Options{values=" +
               this.values +
               '}';
    }

    // Properties
    public final ArrayMap<
            OptionKey<?>,
            Object> values;

    /**
     * A key missing from the map yields its defaultValue. A key present with a null value returns
     * null, not the default.
     */
    public final <T> T      getOption(OptionKey<T> key){ return this.values.containsKey(key)
                                                          ? (T) this.values.getOrDefault(key, null)
                                                          : key.defaultValue;
    }
    public Options() { this.values = new ArrayMap<>(); }

    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Every entry is written to the digest, so adding or changing any option changes the disk
        // cache key.
        for (int i = 0; i < this.values.size(); ++i)
        {
            OptionKey<Object> key = (OptionKey<      Object>) this.values.keyAt(i);
            Object  value  =                                  this.values.valueAt(i);
            OptionKey.Updater updater = key.updater;
            // the key name bytes are computed once and cached on the key
            if (key.nameBytes == null) {
                key.nameBytes = key.name.getBytes(Key.CHARSET);
            }
            updater.update(key.nameBytes, value, messageDigest);
        }
    }

    /**
     * Entries from other overwrite any entries here with equal keys.
     */
    public final void putAll(Options other) { this.values.putAll((SimpleArrayMap<OptionKey<?>, Object>) other.values); }

}
