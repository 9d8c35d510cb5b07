/*
 * Two flags a toggle state reports: whether it is complete and whether it is pending.
 */
package unnamed;

public interface ToggleState {
  boolean isComplete();

  boolean isPending();
}
