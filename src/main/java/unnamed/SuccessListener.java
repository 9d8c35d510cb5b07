/*
 * A single-method interface, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * Receives a successful response.
 */
public interface SuccessListener {
    void onSuccess(Response response);
}
