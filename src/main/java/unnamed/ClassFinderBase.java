/*
 * Empty interface; it declares no lookup methods of its own.
 */
package unnamed;

public interface ClassFinderBase {
}
