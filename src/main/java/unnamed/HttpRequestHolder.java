/*
 * Carries a mutable Status holding a status code and message; request is null until set.
 */
package unnamed;

/**
 * Unsuccessful HTTP response that an HttpException carries: the status of its request (lost name).
 */
public final class HttpRequestHolder<T> {
    public Status request;

    public static final class Status {
        public int statusCode;
        public String statusMessage;
    }
}
