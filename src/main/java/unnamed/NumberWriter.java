/*
 * Writes a Number as its toString text; the output style is ignored.
 */
package unnamed;

import java.io.IOException;

public final class NumberWriter implements ValueWriter<Number> {
    @Override
    public final void write(Object obj, Appendable appendable, OutputStyle style) throws IOException {
        appendable.append(((Number) obj).toString());
    }
}
