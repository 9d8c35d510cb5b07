/*
 * Unchecked IllegalStateException subtype, created from a message alone or from a message plus its
 * underlying cause.
 */
package unnamed;

public final class AppStateException extends IllegalStateException {

    public static final int DEFAULT_CODE = 0;

    public AppStateException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AppStateException(String detailMessage) {
        super(detailMessage);
    }
}
