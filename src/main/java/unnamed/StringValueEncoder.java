/*
 * A single stateless shared instance. write casts the value to String and the context to
 * ValueWriterContext, so other types throw ClassCastException.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes a String as it is.
 */
public final class StringValueEncoder implements TypeValueWriter<String> {
    public static final StringValueEncoder INSTANCE = new StringValueEncoder();

    @Override
    public void write(Object value, Object context) throws IOException {
        ((ValueWriterContext) context).add((String) value);
    }
}
