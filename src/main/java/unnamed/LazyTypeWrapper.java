/*
 * Wraps a type descriptor whose computation runs through the storage manager's lazy value, so it
 * executes when getDelegate is first called. substitute builds a new wrapper whose computation
 * goes through MappedInvoker with the refiner. isComputed inspects the lazy value's state without
 * forcing the computation.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

/**
 * Retrieves an actual type from {@code lazyValue} only if someone uses it outside of itself
 */
public final class LazyTypeWrapper extends WrappedTypeBase {

    public final StorageManager storageManager;
    public final Function0<AbstractTypeDescriptor> computation;
    public final NotNullLazyValue<AbstractTypeDescriptor> lazyValue;

    public LazyTypeWrapper(@NotNull StorageManager storageManager, @NotNull Function0<? extends AbstractTypeDescriptor> computation) {
        Intrinsics.checkNotNull(storageManager, "storageManager");
        this.storageManager = storageManager;
        // The cast only narrows the generic type. The same function object is kept and is also
        // passed to createLazyValue.
        this.computation = (Function0<AbstractTypeDescriptor>) computation;
        this.lazyValue = storageManager.createLazyValue(computation);
    }

    @Override
    public final AbstractTypeDescriptor substitute(TypeRefiner kotlinTypeRefiner) {
        Intrinsics.checkNotNull(kotlinTypeRefiner, "kotlinTypeRefiner");
        // The new wrapper shares this storage manager but gets its own lazy value, so its result
        // is cached separately from this one.
        return new LazyTypeWrapper(this.storageManager, new MappedInvoker(this, kotlinTypeRefiner));
    }

    @Override
    public final boolean isComputed() {
        // This cast succeeds only when createLazyValue returned a LockingStorage.LazyValueImpl.
        LockingStorage.LazyValueImpl lazy = (LockingStorage.LazyValueImpl) this.lazyValue;
        // Any state other than NOT_COMPUTED or COMPUTING counts as computed, so a value still
        // being computed on another thread reports false.
        return (lazy.state == LockingStorage.ComputationState.NOT_COMPUTED || lazy.state == LockingStorage.ComputationState.COMPUTING) ? false : true;
    }

    @Override
    @NotNull
    public final AbstractTypeDescriptor getDelegate() {
        AbstractTypeDescriptor type = (AbstractTypeDescriptor) this.lazyValue.invoke();
        return type;
    }
}
