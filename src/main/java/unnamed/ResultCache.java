package unnamed;

public final class ResultCache extends a92<CacheKeys.CacheKey<Object>, Object> {

    /**
     * sizeLimit is passed straight to the superclass.
     */
    public ResultCache(int sizeLimit) {
        super(sizeLimit);
    }
}
