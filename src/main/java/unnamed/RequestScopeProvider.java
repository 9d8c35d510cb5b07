package unnamed;

public final class RequestScopeProvider implements ThrowingSupplier {
    public final ScopeSource scopeSource;

    public RequestScopeProvider(ScopeSource scopeSource) {
        this.scopeSource = scopeSource;
    }

    /**
     * A lifecycle failure is wrapped as a failed scope result; other exceptions still propagate.
     */
    @Override
    public final Object get() throws Exception {
        ScopeSource scopeSource = this.scopeSource;
        RequestScope requestScope;
        try {
            requestScope = scopeSource.requestScope();
        } catch (BaseLifecycleException e) {
            requestScope = ScopeResults.failure(e);
        }
        return requestScope;
    }
}
