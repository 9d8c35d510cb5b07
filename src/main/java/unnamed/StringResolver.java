package unnamed;

/**
 * Adds string lookup by descriptor to the base resolver contract.
 */
public interface StringResolver extends BaseResolver {

    /**
     * Returns a string for the given descriptor.
     */
    String resolveString(Descriptor description);
}
