/*
 * A HashMap of string keys to values that serializes itself as a JSON object through json-smart.
 * Every output path ends in writeMap, which writes the literal null for a null map and otherwise
 * hands the map to the library's map writer. The variants without a style argument, and toString,
 * use the compressed style.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import net.minidev.json.JSONAware;
import net.minidev.json.JSONAwareEx;
import net.minidev.json.JSONStreamAwareEx;
import net.minidev.json.JSONStyle;
import net.minidev.json.JSONValue;
import net.minidev.json.reader.JsonWriter;

public final class JsonObject extends HashMap<String, Object> implements JSONAware, JSONAwareEx, JSONStreamAwareEx {
    public static String stringify(Map<String, ? extends Object> m, JSONStyle options) {
        StringBuilder sb = new StringBuilder();
        // Appending to a StringBuilder does not throw IOException, so the empty catch only
        // satisfies the checked signature of writeMap.
        try {
            writeMap(m, sb, options);
        } catch (IOException e) {
        }
        return sb.toString();
    }

    public static void writeMap(Map<String, ? extends Object> m, Appendable writer, JSONStyle options) throws IOException {
        if (m == null) {
            writer.append("null");
        } else {
            JsonWriter.JSONMapWriter.writeJSONString(m, writer, options);
        }
    }

    @Override
    public final void writeJSONString(Appendable writer) throws IOException {
        writeMap(this, writer, JSONValue.COMPRESSION);
    }

    @Override
    public final void writeJSONString(Appendable writer, JSONStyle options) throws IOException {
        writeMap(this, writer, options);
    }

    @Override
    public final String toJSONString(JSONStyle options) {
        return stringify(this, options);
    }

    @Override
    public final String toJSONString() {
        return stringify(this, JSONValue.COMPRESSION);
    }

    @Override
    public final String toString() {
        return stringify(this, JSONValue.COMPRESSION);
    }
}
