package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeDeserializer {
    @Nullable
    void loadType(@NotNull FunctionProto proto, @NotNull NameTable nameResolver, @NotNull ProtoTypeTable typeTable, @NotNull ProtoTypeDeserializer typeDeserializer);

    final class Companion {
        public static final Companion instance = new Companion();
        @NotNull
        public static final TypeDeserializer empty = new TypeDeserializer() {
            @Override
            @Nullable
            public final void loadType(@NotNull FunctionProto proto, @NotNull NameTable nameResolver, @NotNull ProtoTypeTable typeTable, @NotNull ProtoTypeDeserializer typeDeserializer) {
                NullChecks.checkNotNullParam(proto, "proto");
                NullChecks.checkNotNullParam(typeTable, "typeTable");
                NullChecks.checkNotNullParam(typeDeserializer, "typeDeserializer");
            }
        };
    }
}
