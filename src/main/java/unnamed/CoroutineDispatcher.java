/*
 * Base for dispatchers that run coroutine blocks through dispatch, exposed as a context element
 * under ScopedSource.Companion.INSTANCE. get and minusKey accept that key, and also any ContextKey
 * whose own or topmost key matches this element's key; safeCast then decides the match. adapt
 * wraps a continuation in DispatchedContinuation, and release unwraps it again through
 * releaseReusable.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class CoroutineDispatcher
extends AbstractContextElement
implements ScopedSource {
    @NotNull
    public static final Key Key = new Key();

    public abstract void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block);

    @Nullable
    @Override
    public final <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        CoroutineContext.Element element = null;
        if (key instanceof ContextKey) {
            ContextKey contextKey = (ContextKey)key;
            CoroutineContext.Key ownKey = this.getKey();
            Intrinsics.checkNotNullParameter(ownKey, "key");
            if (ownKey == contextKey || contextKey.topmostKey == ownKey) {
                CoroutineContext.Element casted = (CoroutineContext.Element)contextKey.safeCast.invoke(this);
                if (casted instanceof CoroutineContext.Element) {
                    element = casted;
                }
            }
        } else if (ScopedSource.Companion.INSTANCE == key) {
            element = this;
        }
        return (E)element;
    }

    public boolean isDispatchNeeded(@NotNull CoroutineContext coroutineContext) {
        // Returns true for every dispatcher except UnconfinedDispatcher, whatever the context.
        return this instanceof UnconfinedDispatcher ^ true;
    }

    @Override
    @NotNull
    public final <T> Continuation<T> adapt(@NotNull Continuation<? super T> continuation) {
        return new DispatchedContinuation<T>(this, continuation);
    }

    @Override
    @NotNull
    public final CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof ContextKey) {
            ContextKey contextKey = (ContextKey)key;
            CoroutineContext.Key ownKey = this.getKey();
            Intrinsics.checkNotNullParameter(ownKey, "key");
            if ((ownKey == contextKey || contextKey.topmostKey == ownKey) && contextKey.safeCast.invoke(this) != null) {
                return EmptyCoroutineContext.INSTANCE;
            }
        } else if (ScopedSource.Companion.INSTANCE == key) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }

    /**
     * Accepts only continuations produced by adapt; any other kind fails the cast.
     */
    @Override
    public final void release(@NotNull Continuation<?> continuation) {
        ((DispatchedContinuation)continuation).releaseReusable();
    }

    @Override
    @NotNull
    public String toString() {
        return this.getClass().getSimpleName() + '@' + DebuggerUtilsKt.getHexAddress(this);
    }

    public CoroutineDispatcher() {
        super(ScopedSource.Companion.INSTANCE);
    }

    public static final class Key
    extends ContextKey<ScopedSource, CoroutineDispatcher> {
        public Key() {
            super(ScopedSource.Companion.INSTANCE, DispatcherKeyCast.INSTANCE);
        }
    }
}
