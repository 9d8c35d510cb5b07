/*
 * Exposes a string through getDesc and a ClassifierDescriptor through getClassifier.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

public interface TypeDescriptor {
    String getDesc();

    ClassifierDescriptor getClassifier();
}
