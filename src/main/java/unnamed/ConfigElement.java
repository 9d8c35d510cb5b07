package unnamed;

/**
 * Supertype of Configurable (lost name, no members used).
 */
public interface ConfigElement {
}
