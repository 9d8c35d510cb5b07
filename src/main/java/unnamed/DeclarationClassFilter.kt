/*
 * Predicate that accepts a visit record only when its kind is DECLARATION and the owner's checker
 * approves its descriptor as a class descriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

class DeclarationClassFilter(
    val owner: FilterHolder
) : Function1<DescriptorVisitInfo, Boolean> {

    override fun invoke(overridden: DescriptorVisitInfo): Boolean {
        // The cast runs only for DECLARATION records because && short-circuits, and it throws
        // ClassCastException if such a descriptor is not a ClassDescriptor.
        return overridden.kind == DescriptorVisitInfo.Kind.DECLARATION &&
                owner.checker.check(overridden.descriptorRef as ClassDescriptor)
    }
}
