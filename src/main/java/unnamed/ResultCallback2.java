package unnamed;

/**
 * Receives a successful response.
 */
public interface ResultCallback2 {
    void onSuccess(Response response);
}
