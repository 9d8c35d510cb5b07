/*
 * Safe-cast used by CoroutineDispatcher.Key. It returns the element as a CoroutineDispatcher, or
 * null for any other element, so key lookups skip non-dispatchers.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.CoroutineContext;

public final class DispatcherKeyCast
extends Lambda
implements Function1 {
    public static final DispatcherKeyCast INSTANCE = new DispatcherKeyCast();

    public DispatcherKeyCast() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        CoroutineContext.Element element = (CoroutineContext.Element)object;
        return element instanceof CoroutineDispatcher ? (CoroutineDispatcher)element : null;
    }
}
