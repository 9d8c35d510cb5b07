/*
 * A single-method callback that is given each Response as it is delivered.
 */
package unnamed;

/**
 * Receives a response that ExecutorListener delivers.
 */
public interface ResponseCallback {
    void onResponse(Response response);
}
