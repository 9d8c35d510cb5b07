package unnamed;

/**
 * Supertype of PrivacyCallbacks (lost name, no members used).
 */
public interface v84 {
}
