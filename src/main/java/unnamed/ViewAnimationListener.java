/*
 * Three animation callbacks, and only the cancel callback receives the affected android.view.View.
 */
package unnamed;

/**
 * Listener told of a view animation's start, end and cancel, as ListenerAdapter forwards them (lost
 * name).
 */
public interface ViewAnimationListener {
    void onStart();

    void onEnd();

    void onCancel(android.view.View view);
}
