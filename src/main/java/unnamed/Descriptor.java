package unnamed;

/**
 * Key that StringResolver.resolveString looks up (lost name, no members used).
 */
public interface Descriptor {
}
