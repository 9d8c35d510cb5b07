/*
 * Static helper that passes a module and a class id to
 * FindClassInModuleKt.findClassifierAcrossModuleDependencies and returns its result unchanged. The
 * private constructor stops the class from being instantiated.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public final class ModuleDependencies {
    private ModuleDependencies() {
    }

    public static ClassifierDescriptor findClassifier(ModuleDescriptor module, ClassId classId) {
        return FindClassInModuleKt.findClassifierAcrossModuleDependencies(module, classId);
    }
}
