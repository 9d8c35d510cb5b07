package unnamed;

/**
 * Scope a dependency is provided in (lost name, no members used).
 */
public interface ProvisionScope {
}
