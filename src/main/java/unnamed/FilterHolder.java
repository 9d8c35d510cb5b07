/*
 * Gives a Checker that accepts or rejects each class descriptor it is handed.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface FilterHolder {
    Checker getChecker();

    interface Checker {
        boolean check(ClassDescriptor descriptor);
    }
}
