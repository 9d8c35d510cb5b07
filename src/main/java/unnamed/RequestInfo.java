package unnamed;

/**
 * Describes the app that a remote measurement call is made for.
 */
public final class RequestInfo {
}
