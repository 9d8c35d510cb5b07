package unnamed;

public interface ActionHandler {
    void handle(Request2 request, RequestContext context, Response2 response);
}
