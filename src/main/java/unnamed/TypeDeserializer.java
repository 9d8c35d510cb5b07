/*
 * Declares a hook that receives a function proto, a name resolver, a type table and a type
 * deserializer. The Companion holder supplies a do-nothing implementation of it.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.jvm.internal.Intrinsics;

public interface TypeDeserializer {
    @Nullable
    void loadType(@NotNull FunctionProto proto, @NotNull NameResolver nameResolver, @NotNull ProtoTypeTable typeTable, @NotNull ProtoTypeDeserializer typeDeserializer);

    final class Companion {
        public static final Companion instance = new Companion();
        @NotNull
        public static final TypeDeserializer empty = new TypeDeserializer() {
            @Override
            @Nullable
            public final void loadType(@NotNull FunctionProto proto, @NotNull NameResolver nameResolver, @NotNull ProtoTypeTable typeTable, @NotNull ProtoTypeDeserializer typeDeserializer) {
                Intrinsics.checkNotNullParameter(proto, "proto");
                Intrinsics.checkNotNullParameter(typeTable, "typeTable");
                Intrinsics.checkNotNullParameter(typeDeserializer, "typeDeserializer");
            }
        };
    }
}
