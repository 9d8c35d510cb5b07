/*
 * Declares a callback that receives a ConsentEvent on attach and on detach.
 */
package unnamed;

public interface ViewCallback {
    void attach(ConsentEvent event);

    void detach(ConsentEvent event);
}
