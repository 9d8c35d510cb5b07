/*
 * Descriptor reference that also exposes its non-null descriptor source.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Describable extends DescriptorRef {
    @NotNull
    DescriptorSource getDescriptor();
}
