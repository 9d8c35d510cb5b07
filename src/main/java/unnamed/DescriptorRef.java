/*
 * A reference that can give its id and point to a default configuration reference.
 */
package unnamed;

public interface DescriptorRef {
    DescriptorRef getDefaultConfig();

    Object getId();
}
