/*
 * Kotlin one-argument function that maps a serialized name index to a type alias descriptor. It
 * resolves the index through the owning deserializer's name resolver. It then looks the class id
 * up in the module descriptor and returns the classifier only if it is a type alias.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;

public final class TypeAliasFinder extends Lambda implements Function1 {
    public final ProtoTypeDeserializer owner;

    public TypeAliasFinder(final ProtoTypeDeserializer object) {
        // Arity 1 matches the single argument of Function1.
        super(1);
        owner = object;
    }

    // Looks up the type alias for a name index; local names yield null.
    @Override
    public final Object invoke(final Object o) {
        final int n = ((Number) o).intValue();
        ClassId className = NameResolverUtilKt.getClassId(owner.context.nameResolver, n);
        if (!className.isLocal()) {
            final ClassifierDescriptor classifier = ModuleDependencies.findClassifier(owner.context.components.moduleDescriptor, className);
            ClassifierDescriptor classifierDescriptor;
            if (classifier instanceof TypeAliasDescriptor) {
                classifierDescriptor = classifier;
            }
            else {
                classifierDescriptor = null;
            }
            // Any classifier that is not a type alias, including a missing one, becomes null here.
            return (TypeAliasDescriptor)classifierDescriptor;
        }
        return null;
    }
}
