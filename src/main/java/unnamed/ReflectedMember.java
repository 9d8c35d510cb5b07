/*
 * A reflected member that can report its PropertyDescription through getDescriptor.
 */
package unnamed;

public interface ReflectedMember {
    PropertyDescription getDescriptor();
}
