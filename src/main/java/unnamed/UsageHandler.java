package unnamed;

/**
 * Told of recorded usage.
 */
public interface UsageHandler {
}
