/*
 * Writes a Boolean as the text true or false and ignores the style argument; any non-Boolean input
 * throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class BooleanConverter implements ValueWriter<Boolean> {
    @Override
    public final void write(Object obj, Appendable appendable, OutputStyle format) throws IOException {
        appendable.append(((Boolean) obj).toString());
    }
}
