/*
 * Serializes Java values to JSON text appended to an Appendable, under the control of an
 * OutputStyle. Each instance holds a map from exact classes to ValueWriter instances and an
 * ordered list of fallback (type, writer) entries, both filled by the constructor. Shared static
 * writers cover self-writing objects, JSON sources, maps, iterables, enums, object arrays and
 * plain objects. The map and bean writers emit each key:value pair through writeEntry, and
 * writeEntry and the array and iterable writers hand nested values to JsonValues.writeValue, so
 * nesting recurses through these two methods.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class JsonSerializer {
    /**
     * Stateless writers built once in the static initializer and shared by all instances.
     */
    public static final ValueWriter<SelfWriting> jsonAdapter;
    public static final ValueWriter<SelfWriting> jsonOptionsAdapter;
    public static final ValueWriter<StyledJsonSource> valueAdapter;
    public static final ValueWriter<JsonSource> textAdapter;
    public static final ValueWriter<Iterable<? extends Object>> iterableAdapter;
    public static final ValueWriter<Enum<?>> enumAdapter;
    public static final ValueWriter<Map<String, ? extends Object>> mapAdapter;
    public static final ValueWriter<Object> objectAdapter;
    public static final ValueWriter<Object> arrayAdapter;
    /**
     * Writers keyed by exact class; registering the same class again replaces the earlier writer.
     */
    public HashMap<Class<?>, ValueWriter<?>> adapters = new HashMap<>();
    /**
     * Fallback (type, writer) pairs, kept in the order they were added.
     */
    public LinkedList<AdapterEntry> adapterEntries = new LinkedList<>();

    public static final class AdapterEntry {
        public ValueWriter<?> adapter;
        public Class<?> type;

        public AdapterEntry(Class<?> cls, ValueWriter<?> writer) {
            this.type = cls;
            this.adapter = writer;
        }
    }

    /**
     * Writes a Map as a JSON object, turning each key into text with toString and sending key and
     * value through writeEntry.
     */
    private static final class MapWriter implements ValueWriter<Map<String, ? extends Object>> {
        @Override
        public final void write(Object obj, Appendable appendable, OutputStyle style) throws IOException {
            Map map = (Map) obj;
            // Throws before '{' is appended, so a null style leaves the output untouched.
            Objects.requireNonNull(style);
            appendable.append('{');
            boolean first = true;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object value = entry.getValue();
                // Null values are dropped only when style.ignoreNull is set; the comma goes before
                // each written entry after the first, so a dropped entry leaves no stray
                // separator.
                if (value != null || !style.ignoreNull) {
                    if (first) {
                        first = false;
                    } else {
                        appendable.append(',');
                    }
                    JsonSerializer.writeEntry(entry.getKey().toString(), value, appendable, style);
                }
            }
            appendable.append('}');
        }
    }

    /**
     * Writes any object as a JSON object of its instance fields, walking from the runtime class up
     * through each superclass until Object, so subclass fields come before inherited ones. Any
     * failure, including an IOException from the Appendable or a reflection error, is rethrown
     * wrapped in a RuntimeException.
     */
    private static final class BeanWriter implements ValueWriter<Object> {
        @Override
        public final <E> void write(E e, Appendable appendable, OutputStyle style) throws IOException {
            try {
                Class cls = e.getClass();
                Objects.requireNonNull(style);
                appendable.append('{');
                boolean first = true;
                while (cls != Object.class) {
                    for (Field field : cls.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        // skip static, final and transient fields
                        if ((modifiers & 152) <= 0) {
                            Object obj;
                            // Modifier bit 1 marks a public field, which is read directly; other
                            // fields need a getter.
                            if ((modifiers & 1) > 0) {
                                obj = field.get(e);
                            } else {
                                // Builds the getter name as get plus the field name with its first
                                // character upper-cased; only ASCII a to z are shifted (minus 32),
                                // so count gives getCount while _id gives get_id.
                                String name = field.getName();
                                int length2 = name.length();
                                char[] cArr = new char[(length2 + 3)];
                                cArr[0] = 'g';
                                cArr[1] = 'e';
                                cArr[2] = 't';
                                int charAt = name.charAt(0);
                                if (charAt >= 97 && charAt <= 122) {
                                    charAt -= 32;
                                }
                                cArr[3] = (char) charAt;
                                for (int j = 1; j < length2; j++) {
                                    cArr[j + 3] = name.charAt(j);
                                }
                                Method method = null;
                                try {
                                    // Only a getter declared on the class currently being walked
                                    // is found; a failed lookup just leaves method null.
                                    method = cls.getDeclaredMethod(new String(cArr));
                                } catch (Exception ignored) {
                                }
                                // For boolean and Boolean fields with no get-style getter, the is
                                // form is tried instead, so active gives isActive.
                                if (method == null) {
                                    Class type = field.getType();
                                    if (type == Boolean.TYPE || type == Boolean.class) {
                                        String name2 = field.getName();
                                        length2 = name2.length();
                                        char[] cArr2 = new char[(length2 + 2)];
                                        cArr2[0] = 'i';
                                        cArr2[1] = 's';
                                        int charAt2 = name2.charAt(0);
                                        if (charAt2 >= 97 && charAt2 <= 122) {
                                            charAt2 -= 32;
                                        }
                                        cArr2[2] = (char) charAt2;
                                        for (int j = 1; j < length2; j++) {
                                            cArr2[j + 2] = name2.charAt(j);
                                        }
                                        try {
                                            method = cls.getDeclaredMethod(new String(cArr2));
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                // A field with no getter is left out.
                                if (method == null) {
                                    continue;
                                }
                                obj = method.invoke(e);
                            }
                            // Same rule as for maps: nulls are dropped only under ignoreNull, and
                            // a comma precedes every written field after the first.
                            if (obj != null || !style.ignoreNull) {
                                if (first) {
                                    first = false;
                                } else {
                                    appendable.append(',');
                                }
                                JsonSerializer.writeEntry(field.getName(), obj, appendable, style);
                            }
                        }
                    }
                    cls = cls.getSuperclass();
                }
                appendable.append('}');
            } catch (Exception e2) {
                throw new RuntimeException(e2);
            }
        }
    }

    static {
        // Lets a SelfWriting value write itself without the style; jsonOptionsAdapter below passes
        // the style along.
        jsonAdapter = new ValueWriter<SelfWriting>() {
            @Override
            public final void write(Object obj, Appendable appendable, OutputStyle style) throws IOException {
                ((SelfWriting) obj).writeTo(appendable);
            }
        };
        jsonOptionsAdapter = new ValueWriter<SelfWriting>() {
            @Override
            public final void write(Object obj, Appendable appendable, OutputStyle style) throws IOException {
                ((SelfWriting) obj).writeStyledTo(appendable, style);
            }
        };
        // Appends the text the object returns for the given style as is, with no escaping or
        // quoting added here.
        valueAdapter = new ValueWriter<StyledJsonSource>() {
            @Override
            public final void write(Object obj, Appendable appendable, OutputStyle style) throws IOException {
                appendable.append(((StyledJsonSource) obj).toJson(style));
            }
        };
        textAdapter = new ValueWriter<JsonSource>() {
            @Override
            public final void write(Object obj, Appendable appendable, OutputStyle style) throws IOException {
                appendable.append(((JsonSource) obj).toJson());
            }
        };
        // Writes an Iterable as a JSON array; null items are written as null even under
        // ignoreNull, so a list x, null, y still gives three elements.
        iterableAdapter = new ValueWriter<Iterable<? extends Object>>() {
            @Override
            public final void write(Object obj, Appendable appendable, OutputStyle style) throws IOException {
                Iterable iterable = (Iterable) obj;
                Objects.requireNonNull(style);
                appendable.append('[');
                boolean first = true;
                for (Object item : iterable) {
                    if (first) {
                        first = false;
                    } else {
                        appendable.append(',');
                    }
                    if (item == null) {
                        appendable.append("null");
                    } else {
                        JsonValues.writeValue(item, appendable, style);
                    }
                }
                appendable.append(']');
            }
        };
        // Uses name(), not toString(), written as a JSON string through the style.
        enumAdapter = new ValueWriter<Enum<?>>() {
            @Override
            public final void write(Object obj, Appendable appendable, OutputStyle style) throws IOException {
                style.writeString(appendable, ((Enum) obj).name());
            }
        };
        mapAdapter = new MapWriter();
        objectAdapter = new BeanWriter();
        // Handles only Object[]; primitive arrays are not Object[], so each primitive array type
        // gets its own writer in the constructor.
        arrayAdapter = new ValueWriter<Object>() {
            @Override
            public final <E> void write(E e, Appendable appendable, OutputStyle style) throws IOException {
                Objects.requireNonNull(style);
                appendable.append('[');
                Object[] values = (Object[]) e;
                boolean first = true;
                for (Object value : values) {
                    if (first) {
                        first = false;
                    } else {
                        appendable.append(',');
                    }
                    JsonValues.writeValue(value, appendable, style);
                }
                appendable.append(']');
            }
        };
    }

    /**
     * Writes one key:value pair. A null key becomes the bare word null; otherwise
     * style.keyProtector decides whether the key is quoted and escaped or appended as is. String
     * values go straight to style.writeString; everything else, null included, goes through
     * JsonValues.writeValue.
     */
    public static void writeEntry(String str, Object obj, Appendable appendable, OutputStyle style) throws IOException {
        if (str == null) {
            appendable.append("null");
        } else if (style.keyProtector.needsQuotes(str)) {
            appendable.append('\"');
            JsonValues.escape(str, appendable, style);
            appendable.append('\"');
        } else {
            appendable.append(str);
        }
        Objects.requireNonNull(style);
        appendable.append(':');
        if (obj instanceof String) {
            style.writeString(appendable, (String) obj);
        } else {
            JsonValues.writeValue(obj, appendable, style);
        }
    }

    /**
     * Maps each given class to the same writer, so one IntegralWriter serves all five number types
     * passed below.
     */
    public final <T> void registerAdapter(ValueWriter<T> writer, Class<?>... classes) {
        for (Class cls : classes) {
            this.adapters.put(cls, writer);
        }
    }

    /**
     * Appends at the end, so entries stay in the order the constructor adds them.
     */
    public final void addFallbackAdapter(Class<?> cls, ValueWriter<?> writer) {
        this.adapterEntries.addLast(new AdapterEntry(cls, writer));
    }

    /**
     * Registers exact-class writers first, then fallback entries for interface and base types.
     */
    public JsonSerializer() {
        registerAdapter(new QuotedStringWriter(), String.class);
        registerAdapter(new BooleanWriter(), Boolean.class);
        registerAdapter(new DoubleWriter(), Double.class);
        registerAdapter(new DateWriter(), Date.class);
        registerAdapter(new FloatWriter(), Float.class);
        registerAdapter(new IntegralWriter(), Integer.class, Long.class, Byte.class, Short.class, BigInteger.class);
        // Boolean.class is registered here for the second time and again on the next line; since
        // put replaces, it ends up mapped to BoxedBooleanWriter.
        registerAdapter(new PlainBooleanWriter(), Boolean.class);
        registerAdapter(new BoxedBooleanWriter(), Boolean.class);
        registerAdapter(new IntArrayWriter(), int[].class);
        registerAdapter(new ShortArrayWriter(), short[].class);
        registerAdapter(new LongArrayWriter(), long[].class);
        registerAdapter(new FloatArrayWriter(), float[].class);
        registerAdapter(new DoubleArrayWriter(), double[].class);
        registerAdapter(new BooleanArrayWriter(), boolean[].class);
        addFallbackAdapter(SelfWriting.class, jsonOptionsAdapter);
        addFallbackAdapter(PlainWritable.class, jsonAdapter);
        addFallbackAdapter(StyledJsonSource.class, valueAdapter);
        addFallbackAdapter(JsonSource.class, textAdapter);
        addFallbackAdapter(Map.class, mapAdapter);
        addFallbackAdapter(Iterable.class, iterableAdapter);
        addFallbackAdapter(Enum.class, enumAdapter);
    }
}
