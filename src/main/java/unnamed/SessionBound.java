/*
 * Marker interface with no members, so implementing it adds nothing to call.
 */
package unnamed;

public interface SessionBound {
}
