/*
 * One write step that takes the value and the context as plain objects and may throw IOException.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes a value of type T into a ValueWriterContext.
 */
public interface TypeValueWriter<T> {
    void write(Object value, Object context) throws IOException;
}
