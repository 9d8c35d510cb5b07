package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Writes StorageMetrics as two protobuf fields: current size and maximum size in bytes.
 */
public final class CacheSizeEncoder implements ValueEncoder {
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final EncodedField CURRENT_CACHE_SIZE_DESCRIPTOR;
    public static final EncodedField MAX_CACHE_SIZE_DESCRIPTOR;

    static {
        // Tag numbers 1 and 2 are what identifies each field on the wire; renumbering breaks
        // decoding of data already written.
        ProtoField.Encoding encoding = ProtoField.Encoding.DEFAULT;
        Annotation annotation = new ProtoFieldImpl(1, encoding);
        HashMap map = new HashMap();
        map.put(annotation.annotationType(), annotation);
        CURRENT_CACHE_SIZE_DESCRIPTOR = new EncodedField("currentCacheSizeBytes", AnnotationMaps.copyOf(map), null);
        ProtoField.Encoding encoding2 = ProtoField.Encoding.DEFAULT;
        Annotation annotation2 = new ProtoFieldImpl(2, encoding2);
        HashMap map2 = new HashMap();
        map2.put(annotation2.annotationType(), annotation2);
        MAX_CACHE_SIZE_DESCRIPTOR = new EncodedField("maxCacheSizeBytes", AnnotationMaps.copyOf(map2), null);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        StorageMetrics metrics = (StorageMetrics) obj;
        EncodingContext context = (EncodingContext) obj2;
        // Fields are added in tag order, current size first and maximum size second.
        context.add(CURRENT_CACHE_SIZE_DESCRIPTOR, metrics.currentSize);
        context.add(MAX_CACHE_SIZE_DESCRIPTOR, metrics.maxSize);
    }
}
