package unnamed;

/**
 * What Configurable.getConfig returns (lost name, no members used).
 */
public interface Configuration {
}
