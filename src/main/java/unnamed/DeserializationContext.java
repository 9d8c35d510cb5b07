/*
 * Groups what metadata deserialization needs: a name resolver, a type table and the shared
 * components, all three fixed at construction.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;

public final class DeserializationContext {
    public final NameResolver nameResolver;
    public final ProtoTypeTable typeTable;
    public final DeserializationComponents components;

    public DeserializationContext(NameResolver nameResolver, ProtoTypeTable typeTable, DeserializationComponents components) {
        this.nameResolver = nameResolver;
        this.typeTable = typeTable;
        this.components = components;
    }
}
