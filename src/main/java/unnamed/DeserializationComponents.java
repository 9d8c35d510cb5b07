/*
 * Bundles the module descriptor with the descriptors for classes that could not be found; both are
 * fixed at construction.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public final class DeserializationComponents {
    public final ModuleDescriptor moduleDescriptor;
    public final NotFoundClassDescriptors notFoundClasses;

    public DeserializationComponents(ModuleDescriptor moduleDescriptor, NotFoundClassDescriptors notFoundClasses) {
        this.moduleDescriptor = moduleDescriptor;
        this.notFoundClasses = notFoundClasses;
    }
}
