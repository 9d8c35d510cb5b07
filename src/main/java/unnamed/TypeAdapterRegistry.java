/*
 * Encoder configuration that maps each class to either an ObjectWriter adapter or a
 * TypeValueWriter serializer, keeping a class in at most one of the two maps. String, Boolean and
 * Date get serializers at construction. Registering either kind for a class replaces any earlier
 * entry of the other kind, so the latest registration wins.
 */
package unnamed;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class TypeAdapterRegistry implements EncoderConfig {
    public static final DateSerializer e = new DateSerializer();
    public final HashMap typeAdapters = new HashMap();
    public final HashMap typeSerializers = new HashMap();
    public NamingPolicy namingPolicy = NamingPolicy.DEFAULT;
    public boolean serializeNulls = false;

    public TypeAdapterRegistry() {
        registerSerializer(String.class, StringValueEncoder.INSTANCE);
        registerSerializer(Boolean.class, BooleanValueEncoder.INSTANCE);
        registerSerializer(Date.class, e);
    }

    @Override
    public final EncoderConfig registerAdapter(Class cls, ObjectWriter writer) {
        this.typeAdapters.put(cls, writer);
        // Removing the class from the serializer map keeps lookups unambiguous once an adapter is
        // registered.
        this.typeSerializers.remove(cls);
        return this;
    }

    public final <T> TypeAdapterRegistry registerSerializer(Class<T> cls, TypeValueWriter<? super T> writer) {
        this.typeSerializers.put(cls, writer);
        // The mirror rule: a serializer displaces any adapter registered earlier for the same
        // class.
        this.typeAdapters.remove(cls);
        return this;
    }

    public static final class DateSerializer implements TypeValueWriter {
        public static final SimpleDateFormat FORMAT = new SimpleDateFormat("", Locale.US);

        static {
            // Dates are formatted in UTC whatever the device time zone, using one format instance
            // shared by all callers.
            FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void write(Object obj, Object context) throws IOException {
            // The context is cast to ValueWriterContext, and the formatted text is added as a
            // single value.
            Date date = (Date) obj;
            ((ValueWriterContext) context).add(FORMAT.format(date));
        }
    }
}
