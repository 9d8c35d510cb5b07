/*
 * Builds Jackson mappers with one setup: unknown JSON properties are skipped, Joda types are
 * handled, and dates are written as text. MAPPER is built once at class load and six accessors
 * return that same instance, while createMapper returns a new one each time.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.joda.JodaModule;

/**
 * The app's one Jackson mapper (unknown properties are skipped, Joda dates read and written), and new mappers set
 * up the same way.
 */
public final class JsonMapperProvider {

    /**
     * Shared by every accessor, so changing its configuration affects all users; a mapper from
     * createMapper can be changed on its own.
     */
    private static final ObjectMapper MAPPER = createMapper();

    private JsonMapperProvider() {
    }

    public static ObjectMapper createMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // Left at its default, any property the models lack would make reading fail.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.registerModule(new JodaModule());
        // Dates are written as the server sends them (ISO text): the models' date setters read text.
        mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        // A list getter is no setter: the models keep their lists in annotated fields.
        mapper.disable(MapperFeature.USE_GETTERS_AS_SETTERS);
        return mapper;
    }

    public static ObjectMapper getObjectMapper() {
        return MAPPER;
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    public static ObjectMapper mapper() {
        return MAPPER;
    }

    public static ObjectMapper get() {
        return MAPPER;
    }

    public static ObjectMapper getInstance() {
        return MAPPER;
    }

    /**
     * Returns the mapper itself, not an ObjectReader.
     */
    public static ObjectMapper reader() {
        return MAPPER;
    }

    public static ObjectReader readerFor(Class<?> type) {
        // ObjectReader and ObjectWriter are immutable views, so readerFor and writer give per-call
        // settings without touching MAPPER.
        return MAPPER.readerFor(type);
    }

    public static ObjectWriter writer(boolean pretty) {
        return pretty ? MAPPER.writerWithDefaultPrettyPrinter() : MAPPER.writer();
    }
}
