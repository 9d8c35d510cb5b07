package unnamed;

import java.io.IOException;

public final class NumberWriter implements JsonValueWriter<Number> {
    @Override
    public final void write(Object obj, Appendable appendable, JsonFormat style) throws IOException {
        appendable.append(((Number) obj).toString());
    }
}
