/*
 * Substitutes a type reference by mapping it to a Kotlin type, applying the substitutor
 * invariantly, and mapping the result back.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance

class SubstitutingTypeMapper(@JvmField val typeMapper: TypeMapper, @JvmField val typeSubstitutor: TypeSubstitutor) : ResolutionContext.Policy.SubstitutionBase() {

    override fun substituteType(context: ResolutionContext, typeRef: TypeRef): TypeMarker {
        val sourceType = typeMapper.getKotlinType(typeRef)

        // The cast throws ClassCastException if the mapper returns anything other than a
        // KotlinType.
        val substitutedType = typeSubstitutor.safeSubstitute(sourceType as KotlinType, Variance.INVARIANT)

        return typeMapper.toKotlinType(substitutedType)!!
    }
}
