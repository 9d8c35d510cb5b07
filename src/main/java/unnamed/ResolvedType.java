package unnamed;

/**
 * What Typed.getType returns (lost name, no members used).
 */
public interface ResolvedType {
}
