/*
 * Supplies the current user token each time a request is built.
 */
package unnamed;

/**
 * The user token, read when a request goes out.
 */
public interface AuthTokenProvider {
    String getAuthToken();
}
