/*
 * Defers asking a scope provider for its request scope until get is called. An
 * OutsideScopeException thrown at that point becomes a Completable that signals the error, so that
 * case reaches callers as an error signal rather than a throw.
 */
package unnamed;

import autodispose2.OutsideScopeException;
import autodispose2.ScopeProvider;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Supplier;

public final class RequestScopeProvider implements Supplier {
    public final ScopeProvider scopeSource;

    public RequestScopeProvider(ScopeProvider scopeSource) {
        this.scopeSource = scopeSource;
    }

    @Override
    public final Object get() throws Exception {
        ScopeProvider scopeSource = this.scopeSource;
        CompletableSource requestScope;
        try {
            requestScope = scopeSource.requestScope();
        } catch (OutsideScopeException e) {
            requestScope = Completable.error(e);
        }
        return requestScope;
    }
}
