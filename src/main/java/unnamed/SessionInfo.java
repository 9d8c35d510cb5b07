package unnamed;

/**
 * The session that usage records belong to.
 */
public interface SessionInfo {
}
