package unnamed;

/**
 * Told of a finished task's response.
 */
public interface ResultListener {
    void onResult(Response response);
}
