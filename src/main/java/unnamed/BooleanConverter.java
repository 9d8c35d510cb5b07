package unnamed;

import java.io.IOException;

public final class BooleanConverter implements JsonValueWriter<Boolean> {
    @Override
    public final void write(Object obj, Appendable appendable, JsonFormat format) throws IOException {
        // Writes true or false; a null value throws NullPointerException.
        appendable.append(((Boolean) obj).toString());
    }
}
