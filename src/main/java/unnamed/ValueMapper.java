/*
 * One untyped mapping step whose input and output are plain Objects.
 */
package unnamed;

public interface ValueMapper {
    Object map(Object value);
}
