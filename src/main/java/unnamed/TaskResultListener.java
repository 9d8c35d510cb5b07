/*
 * A single-method callback taking the finished task's Response, so a lambda can implement it.
 */
package unnamed;

/**
 * Told of a finished task's response.
 */
public interface TaskResultListener {
    void onResult(Response response);
}
