/*
 * Defers building a member scope until invoke runs, so owner.fallback and owner.repository are
 * read at that moment rather than at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope;

/**
 * The member scope of SourceFetcher's type parameter: the intersection of its upper bounds, as
 * kotlin-reflect's own AbstractTypeParameterDescriptor builds it (lost name).
 */
public final class SourceFactory implements Function0<MemberScope> {
    public final SourceFetcher owner;

    public SourceFactory(SourceFetcher owner) {
        this.owner = owner;
    }

    @Override
    public MemberScope invoke() {
        // A new scope is built on every call, and any caching is left to whoever holds this
        // function.
        return TypeIntersectionScope.create("Scope for type parameter " + owner.fallback.asString(), owner.repository.getUpperBounds());
    }
}
