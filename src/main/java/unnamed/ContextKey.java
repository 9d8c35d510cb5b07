/*
 * A polymorphic coroutine context key. It keeps the cast function it is given and the root key of
 * its chain of base keys.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * Key of a context element that also stands under its base key; safeCast gives the element when it
 * is of this key's type, else null.
 */
public class ContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final Function1<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.Key<?> topmostKey;

    @SuppressWarnings("unchecked")
    public ContextKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        // An unchecked cast of the wildcard function type; the function itself is stored as given.
        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        // Flattens chains of keys: if C is built on B, and B on A, then B.topmostKey is already A,
        // so C.topmostKey is A too.
        this.topmostKey = baseKey instanceof ContextKey ? ((ContextKey<?, ?>) baseKey).topmostKey : baseKey;
    }
}
