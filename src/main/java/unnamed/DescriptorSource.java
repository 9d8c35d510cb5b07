/*
 * Marker interface with no members; it only tags types as descriptor sources.
 */
package unnamed;

public interface DescriptorSource {
}
