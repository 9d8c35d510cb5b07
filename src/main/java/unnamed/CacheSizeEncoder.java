/*
 * Writes a StorageMetrics value's current and maximum cache sizes into an ObjectEncoderContext as
 * two integer fields. The static block builds one field descriptor per value. Each descriptor
 * carries a protobuf annotation with its field number and the default integer encoding. encode
 * reads both getters and adds them to the context, current size first. A single shared INSTANCE is
 * exposed for reuse.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class CacheSizeEncoder implements ObjectEncoder {
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final FieldDescriptor CURRENT_CACHE_SIZE_DESCRIPTOR;
    public static final FieldDescriptor MAX_CACHE_SIZE_DESCRIPTOR;

    static {
        Protobuf.IntEncoding encoding = Protobuf.IntEncoding.DEFAULT;
        // Tag 1 identifies the current size in protobuf output and tag 2 identifies the maximum.
        // These numbers must stay distinct and unchanged, or readers of earlier output will see
        // fields swapped or lost.
        Annotation annotation = AtProtobuf.builder().tag(1).intEncoding(encoding).build();
        HashMap map = new HashMap();
        map.put(annotation.annotationType(), annotation);
        CURRENT_CACHE_SIZE_DESCRIPTOR = FieldDescriptor.builder("currentCacheSizeBytes").withProperty(annotation).build();
        Protobuf.IntEncoding encoding2 = Protobuf.IntEncoding.DEFAULT;
        Annotation annotation2 = AtProtobuf.builder().tag(2).intEncoding(encoding2).build();
        HashMap map2 = new HashMap();
        map2.put(annotation2.annotationType(), annotation2);
        MAX_CACHE_SIZE_DESCRIPTOR = FieldDescriptor.builder("maxCacheSizeBytes").withProperty(annotation2).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments arrive untyped, so passing anything other than a StorageMetrics and an
        // ObjectEncoderContext fails with ClassCastException.
        StorageMetrics metrics = (StorageMetrics) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        context.add(CURRENT_CACHE_SIZE_DESCRIPTOR, metrics.getCurrentCacheSizeBytes());
        context.add(MAX_CACHE_SIZE_DESCRIPTOR, metrics.getMaxCacheSizeBytes());
    }
}
