/*
 * Adds no members of its own beyond what PrivacyListener declares.
 */
package unnamed;

public interface EmptyMarker extends PrivacyListener {
}
