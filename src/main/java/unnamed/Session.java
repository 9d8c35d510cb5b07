package unnamed;

/**
 * What SessionProvider.getSession returns (lost name, no members used).
 */
public interface Session {
}
