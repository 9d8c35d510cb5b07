/*
 * Marker interface with no members; it carries no behaviour of its own.
 */
package unnamed;

public interface DefaultQualifiers {
}
