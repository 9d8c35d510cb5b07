/*
 * Marker interface extending v84 and adding no members of its own.
 */
package unnamed;

public interface PrivacyCallbacks extends v84 {

}
