package unnamed;

public interface ActionHandler {
    void handle(ActionRequest request, RequestContext context, Response2 response);
}
