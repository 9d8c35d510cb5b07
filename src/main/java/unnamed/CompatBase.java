/*
 * Adds no members and only extends CompatParent.
 */
package unnamed;

public class CompatBase extends CompatParent {
}
