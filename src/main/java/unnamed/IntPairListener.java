/*
 * Callback notified with an active position and a slide position together.
 */
package unnamed;

public interface IntPairListener {
    void onPositionsChanged(int activePosition, int slidePosition);
}
