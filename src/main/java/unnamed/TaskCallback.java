/*
 * Callback with a single onDone notification, typed by a StatusHolder that onDone does not
 * receive.
 */
package unnamed;

public interface TaskCallback<R extends StatusHolder> {
    public void onDone();
}
