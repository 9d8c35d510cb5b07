/*
 * Interface with no members; its shared default lives in EqualityCheckers.
 */
package unnamed;

public interface EqualityChecker {
}
