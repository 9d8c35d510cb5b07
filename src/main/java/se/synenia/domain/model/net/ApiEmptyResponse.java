package se.synenia.domain.model.net;

/**
 * Result of a call whose success carries no data; only a failure carries an error.
 */
public class ApiEmptyResponse {

    private Throwable error;

    private ApiEmptyResponse(Throwable error) {
        this.error = error;
    }

    public static ApiEmptyResponse failure(Throwable error) {
        return new ApiEmptyResponse(error);
    }

    public static ApiEmptyResponse success() {
        return new ApiEmptyResponse(null);
    }

    public Throwable getError() {
        return error;
    }

    /**
     * A failure created with a null error also counts as success.
     */
    public boolean indicatesSuccess() {
        return error == null;
    }

}
