/*
 * An immutable holder of one key, set at construction.
 */
package unnamed;

/**
 * Names the licence whose text is asked for.
 */
public final class LicenseRequest {
    public final String key;

    public LicenseRequest(String key) {
        this.key = key;
    }
}
