package unnamed;

import java.io.IOException;

/**
 * Writes a value of type T as JSON text in an output style (lost name).
 */
public interface ValueWriter<T> {
    <E> void write(E value, Appendable out, OutputStyle style) throws IOException;
}
