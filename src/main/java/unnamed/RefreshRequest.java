/*
 * Ties a refresh request to the controller it targets, which is fixed at construction.
 */
package unnamed;

/**
 * A refresh asked of a controller.
 */
public final class RefreshRequest {
    public final RefreshController controller;

    public RefreshRequest(RefreshController controller) {
        this.controller = controller;
    }
}
