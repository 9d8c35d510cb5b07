/*
 * An empty interface that declares no members, so implementing it requires no methods.
 */
package unnamed;

public interface CollectionMarker {
}
