/*
 * Creator pairs a factory that takes any Object with the Class of the values its handles return.
 */
package unnamed;

/**
 * Handle that gives back a held value and releases it; a Creator makes one for a value (lost name).
 */
public interface ValueHandle<T> {
    T retrieve();

    void cleanup();

    interface Creator<T> {
        ValueHandle<T> create(Object value);

        Class<T> getDataClass();
    }
}
