package unnamed;

import java.security.MessageDigest;

public final class DataCacheKey implements ResourceKey {
    public final ResourceKey sourceKey;
    public final ResourceKey signatureKey;

    public DataCacheKey(ResourceKey sourceKey, ResourceKey signatureKey) {
        this.sourceKey = sourceKey;
        this.signatureKey = signatureKey;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.sourceKey.updateDigest(messageDigest);
        this.signatureKey.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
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
        return this.signatureKey.hashCode() + (this.sourceKey.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = StringBuilderFactory.start("DataCacheKey{sourceKey=");
        sb.append(this.sourceKey);
        sb.append(", signature=");
        sb.append(this.signatureKey);
        sb.append('}');
        return sb.toString();
    }
}
