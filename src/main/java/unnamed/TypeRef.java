/*
 * Taken by TypeMapper.getKotlinType; the interface itself declares nothing to call.
 */
package unnamed;

public interface TypeRef {
}
