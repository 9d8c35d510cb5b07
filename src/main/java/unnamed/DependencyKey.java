package unnamed;

/**
 * Key of a dependency to provide (lost name, no members used).
 */
public interface DependencyKey {
}
