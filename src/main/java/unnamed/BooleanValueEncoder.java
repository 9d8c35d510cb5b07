/*
 * Stateless encoder, shared through INSTANCE, that casts the value to Boolean and adds its
 * primitive to the writer context.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes a Boolean as a boolean.
 */
public final class BooleanValueEncoder implements TypeValueWriter<Boolean> {
    public static final BooleanValueEncoder INSTANCE = new BooleanValueEncoder();

    @Override
    public void write(Object value, Object context) throws IOException {
        ((ValueWriterContext) context).add(((Boolean) value).booleanValue());
    }
}
