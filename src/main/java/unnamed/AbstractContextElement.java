/*
 * Makes a coroutine context element that is also a one-entry context, identified by a key fixed at
 * construction. Folding applies the operation once to this element. Lookup, removal and combining
 * use the Kotlin Element default implementations, so a subclass needs to supply only the key.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.CoroutineContext;

public abstract class AbstractContextElement implements CoroutineContext.Element {
    @NotNull
    private final CoroutineContext.Key<?> key;

    public AbstractContextElement(@NotNull CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override // unnamed.CoroutineContext
    public <R> R fold(R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // A lone element folds in a single step, so the result is operation(initial, this).
        return operation.invoke(initial, this);
    }

    @Override // unnamed.CoroutineContext.Element, unnamed.CoroutineContext
    @Nullable
    public <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        // The Kotlin default returns this element when the key equals its own key, and null
        // otherwise.
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override // unnamed.CoroutineContext.Element
    @NotNull
    public CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override // unnamed.CoroutineContext
    @NotNull
    public CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        // The Kotlin default yields an empty context when the key is this element's key, and this
        // element otherwise.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override // unnamed.CoroutineContext
    @NotNull
    public CoroutineContext plus(@NotNull CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }
}
