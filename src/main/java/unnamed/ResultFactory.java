/*
 * Contract that turns a ClassId into a ClassDescriptorImpl, or returns null when it produces none.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public interface ResultFactory {
    @Nullable
    ClassDescriptorImpl create(@NotNull ClassId source);
}
