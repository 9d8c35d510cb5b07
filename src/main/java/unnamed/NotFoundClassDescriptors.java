/*
 * Maps a ClassId and a list of type-parameter counts to a ClassDescriptorImpl; each implementation
 * decides how the counts are applied.
 */
package unnamed;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl;

/** Stands in for classes that cannot be found, with the given numbers of type parameters. */
public interface NotFoundClassDescriptors {
    ClassDescriptorImpl getClassDescriptor(ClassId classId, List<Integer> typeParametersCount);
}
