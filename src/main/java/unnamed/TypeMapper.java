/*
 * Converts both ways, but getKotlinType returns a plain Object that callers must cast.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** Maps the resolver's type references to types and back. */
public interface TypeMapper {
    Object getKotlinType(TypeRef typeRef);

    TypeMarker toKotlinType(KotlinType type);
}
