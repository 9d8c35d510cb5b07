/*
 * Glide cache key combining a source key and a signature key; equality, hashing and the disk-cache
 * digest all depend on both parts.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import java.security.MessageDigest;

public final class DataCacheKey implements Key {
    public final Key sourceKey;
    public final Key signatureKey;

    public DataCacheKey(Key sourceKey, Key signatureKey) {
        this.sourceKey = sourceKey;
        this.signatureKey = signatureKey;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Order matters: source then signature feed the same digest, so swapping them gives a
        // different disk-cache key.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signatureKey.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey dataCacheKey = (DataCacheKey) obj;
        if (!this.sourceKey.equals(dataCacheKey.sourceKey) || !this.signatureKey.equals(dataCacheKey.signatureKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both hashes with a 31 multiplier and uses the same two keys as equals, so equal
        // keys hash equally.
        return this.signatureKey.hashCode() + (this.sourceKey.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = LogMessagesKt.newStringBuilder("DataCacheKey{sourceKey=");
        sb.append(this.sourceKey);
        sb.append(", signature=");
        sb.append(this.signatureKey);
        sb.append('}');
        return sb.toString();
    }
}
