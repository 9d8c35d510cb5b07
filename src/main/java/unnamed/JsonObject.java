package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON object backed by a HashMap, so key order in the output follows hash iteration order, not
 * insertion order.
 */
public final class JsonObject extends HashMap<String, Object> implements JsonConvertible, JsonStyledConvertible, JsonStreamWritable {
    public static String stringify(Map<String, ? extends Object> m, JsonFormat options) {
        StringBuilder sb = new StringBuilder();
        try {
            writeMap(m, sb, options);
        } catch (IOException e) {
        }
        return sb.toString();
    }

    public static void writeMap(Map<String, ? extends Object> m, Appendable writer, JsonFormat options) throws IOException {
        // A null map is written as the JSON literal null rather than throwing.
        if (m == null) {
            writer.append("null");
        } else {
            JsonWriters.mapWriter.write(m, writer, options);
        }
    }

    @Override
    public final void writeJson(Appendable writer) throws IOException {
        writeMap(this, writer, JsonFormats.defaultFormat);
    }

    @Override
    public final void writeJsonWithOptions(Appendable writer, JsonFormat options) throws IOException {
        writeMap(this, writer, options);
    }

    @Override
    public final String toJsonString(JsonFormat options) {
        return stringify(this, options);
    }

    @Override
    public final String toJsonString() {
        return stringify(this, JsonFormats.defaultFormat);
    }

    @Override
    public final String toString() {
        // toString returns JSON text with the default format, so logging or concatenation produces
        // JSON.
        return stringify(this, JsonFormats.defaultFormat);
    }
}
