/*
 * Callback contract that receives a request, its context and a response to handle together.
 */
package unnamed;

public interface ActionHandler {
    void handle(ActionRequest request, RequestContext context, ActionResponse response);
}
