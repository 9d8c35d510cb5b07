/*
 * Describes a remote file to fetch and cache: its URL, whether its content must parse as JSON, a
 * cache file name with an expiry in seconds, a bundled asset fallback, and update timing options.
 * It is a value type with field-by-field equality, hashing and text. cacheDateKey is derived from
 * the cache file name, and contentHash is left out of all three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteFile {
    /**
     * Formed by prefixing the cache file name; a null name yields the prefix followed by "null".
     */
    @NotNull
    public final String cacheDateKey;
    @Nullable
    public final String cacheFileName;
    public final int cacheFileExpirationInSeconds;
    /**
     * The only mutable string field; it is set after construction and excluded from equals,
     * hashCode and toString.
     */
    @Nullable
    public String contentHash;
    @Nullable
    public final String fallbackFilePathInAssets;
    public final boolean isUpdateCacheImmediately;
    @Nullable
    public final String remoteFileURL;
    public final boolean validateRemoteFileAsJSON;
    /**
     * Mutable, yet part of equals and hashCode, so change it only on instances that are not held
     * as hash keys.
     */
    public boolean isBlockUntilUpdated;
    public long updateTimeout;

    public RemoteFile(@Nullable String remoteFileURL, boolean validateRemoteFileAsJSON, @Nullable String cacheFileName, int cacheFileExpirationInSeconds, @Nullable String fallbackFilePathInAssets, boolean isUpdateCacheImmediately, long updateTimeout, boolean isBlockUntilUpdated) {
        this.remoteFileURL = remoteFileURL;
        this.validateRemoteFileAsJSON = validateRemoteFileAsJSON;
        this.cacheFileName = cacheFileName;
        this.cacheFileExpirationInSeconds = cacheFileExpirationInSeconds;
        this.fallbackFilePathInAssets = fallbackFilePathInAssets;
        this.isUpdateCacheImmediately = isUpdateCacheImmediately;
        this.updateTimeout = updateTimeout;
        this.isBlockUntilUpdated = isBlockUntilUpdated;
        this.cacheDateKey = Intrinsics.stringPlus("Didomi_CacheDate_", cacheFileName);
    }

    /**
     * False for a null name or for one that StringFunctions.isBlank reports as blank.
     */
    public final boolean hasCacheFileName() {
        String cacheFileName = this.cacheFileName;
        return !(cacheFileName == null || StringFunctions.isBlank(cacheFileName));
    }

    // The mask selects defaults: bit 0x20 sets isUpdateCacheImmediately, bit 0x40 resets updateTimeout to 0
    public RemoteFile(String remoteFileURL, boolean validateRemoteFileAsJSON, String cacheFileName, int cacheFileExpirationInSeconds, String fallbackFilePathInAssets, long updateTimeout, int mask) {
        // Always passes false for isBlockUntilUpdated; e.g. mask 0x60 gives
        // isUpdateCacheImmediately true and updateTimeout 0 whatever timeout was passed, while
        // mask 0 keeps the given timeout and false.
        this(remoteFileURL, validateRemoteFileAsJSON, cacheFileName, cacheFileExpirationInSeconds, fallbackFilePathInAssets, (mask & 0x20) != 0, (mask & 0x40) != 0 ? 0L : updateTimeout, false);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("RemoteFile(remoteFileURL=");
        sb.append((Object) this.remoteFileURL);
        sb.append(", validateRemoteFileAsJSON=");
        sb.append(this.validateRemoteFileAsJSON);
        sb.append(", cacheFileName=");
        sb.append((Object) this.cacheFileName);
        sb.append(", cacheFileExpirationInSeconds=");
        sb.append(this.cacheFileExpirationInSeconds);
        sb.append(", fallbackFilePathInAssets=");
        sb.append((Object) this.fallbackFilePathInAssets);
        sb.append(", isUpdateCacheImmediately=");
        sb.append(this.isUpdateCacheImmediately);
        sb.append(", updateTimeout=");
        sb.append(this.updateTimeout);
        sb.append(", isBlockUntilUpdated=");
        sb.append(this.isBlockUntilUpdated);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteFile)) {
            return false;
        }
        RemoteFile remoteFile = (RemoteFile) obj;
        // Compares every constructor-supplied field; nullable strings count as equal when both are
        // null.
        if (!Intrinsics.areEqual(this.remoteFileURL, remoteFile.remoteFileURL) || this.validateRemoteFileAsJSON != remoteFile.validateRemoteFileAsJSON || !Intrinsics.areEqual(this.cacheFileName, remoteFile.cacheFileName) || this.cacheFileExpirationInSeconds != remoteFile.cacheFileExpirationInSeconds || !Intrinsics.areEqual(this.fallbackFilePathInAssets, remoteFile.fallbackFilePathInAssets) || this.isUpdateCacheImmediately != remoteFile.isUpdateCacheImmediately || this.updateTimeout != remoteFile.updateTimeout || this.isBlockUntilUpdated != remoteFile.isBlockUntilUpdated) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 31-multiplier combination over the same fields equals compares, in constructor parameter
        // order. Null strings count as 0, booleans as 1 or 0, and the long timeout is folded by
        // xoring its high and low 32 bits; e.g. a timeout of 5 contributes 5.
        String remoteFileURL = this.remoteFileURL;
        int hashCode = (remoteFileURL == null ? 0 : remoteFileURL.hashCode()) * 31;
        int hashCode2 = (hashCode + (this.validateRemoteFileAsJSON ? 1 : 0)) * 31;
        String cacheFileName = this.cacheFileName;
        int hashCode3 = ((hashCode2 + (cacheFileName == null ? 0 : cacheFileName.hashCode())) * 31 + this.cacheFileExpirationInSeconds) * 31;
        String fallbackFilePathInAssets = this.fallbackFilePathInAssets;
        int hashCode4 = (hashCode3 + (fallbackFilePathInAssets != null ? fallbackFilePathInAssets.hashCode() : 0)) * 31;
        int hashCode5 = (hashCode4 + (this.isUpdateCacheImmediately ? 1 : 0)) * 31;
        long updateTimeout = this.updateTimeout;
        return (hashCode5 + (int) (updateTimeout ^ (updateTimeout >>> 32))) * 31 + (this.isBlockUntilUpdated ? 1 : 0);
    }
}
