package unnamed;

/**
 * Base contract that StringResolver extends (lost name, no members used).
 */
public interface BaseResolver {
}
