/*
 * Adds nothing to ValueMapper; implementers meet its contract unchanged.
 */
package unnamed;

public interface TypeRefiner extends ValueMapper {
}
