/*
 * Generic outcome of an operation: data on success or a Throwable on failure, built only through
 * the two factory methods. Success is judged by error alone, so success(null) is a success with no
 * data. Fields are public and final, so they can be read directly or through the getters, and
 * equality compares both data and error.
 */
package se.synenia.domain.model.net;

import java.util.Objects;

public class DataResult<T> {

    public final T data;
    public final Throwable error;

    private DataResult(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public static <T> DataResult<T> failure(Throwable error) {
        return new DataResult<>(null, error);
    }

    public static <T> DataResult<T> success(T data) {
        return new DataResult<>(data, null);
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public boolean indicatesSuccess() {
        return error == null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataResult<?> dataResult = (DataResult<?>) o;

        return Objects.equals(data, dataResult.data) &&
                Objects.equals(error, dataResult.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data, error);
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "data=" + data +
                ", error=" + error +
                '}';
    }

}
