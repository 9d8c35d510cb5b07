/*
 * Reflective view of a property that takes no arguments. Reading the value goes through a getter
 * handle, Getter0Impl. GetterInit builds that handle once, and getterLazy caches it. delegateLazy
 * reads the backing Java field through DelegateInit under LazyThreadSafetyMode.PUBLICATION. Under
 * that mode several threads may compute it, but the first published result is the one every caller
 * sees. Both constructors install the same two lazy values and differ only in how the base is
 * described.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public class Property0Impl<R> extends PropertyBase<R> implements Property0<R> {
    /**
     * Cache for the single getter handle. newHandle, getGetterBase and getValue all go through it.
     */
    public final LazyCells.Cell<Getter0Impl<R>> getterLazy;
    public final Lazy<Object> delegateLazy;

    public static final class Getter0Impl<R> extends PropertyBase.Accessor<R> implements Property0.Handle<R> {
        @NotNull
        public final Property0Impl<R> property;

        public Getter0Impl(@NotNull Property0Impl<? extends R> property0Impl) {
            super();
            Intrinsics.checkNotNullParameter(property0Impl, "property");
            this.property = (Property0Impl<R>) property0Impl;
        }

        @Override
        public final PropertyBase getPropertyBase() {
            return this.property;
        }

        @Override
        public final ReflectedMember getProperty() {
            return this.property;
        }

        @Override
        public final R invoke() {
            // The handle's invoke goes back to the property's getValue, which in turn calls this
            // handle's call.
            return this.property.getValue();
        }
    }

    public Property0Impl(@NotNull MemberContainer container, @NotNull PropertyDescription descriptor) {
        super(container, descriptor);
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        GetterInit getterInit = new GetterInit(this);
        this.getterLazy = new LazyCells.Cell<>(getterInit);
        this.delegateLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DelegateInit(this));
    }

    @Override
    @NotNull
    public final Getter0Impl<R> newHandle() {
        // The cell's value is checked non-null before the cast, so a failing initializer shows up
        // here instead of at the caller.
        Object value = this.getterLazy.get();
        Intrinsics.checkNotNullExpressionValue(value, "_getter()");
        return (Getter0Impl) value;
    }

    @Override
    public final R invoke() {
        return getValue();
    }

    public final R getValue() {
        return newHandle().call();
    }

    /**
     * Named constructor: the base is built from name, signature and an extra object. The getter
     * cell is created through LazyCells.cell, not the Cell constructor.
     */
    public Property0Impl(@NotNull MemberContainer container, @NotNull String name, @NotNull String signature, @Nullable Object obj) {
        super(container, name, signature, obj);
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(signature, "signature");
        this.getterLazy = LazyCells.cell(new GetterInit(this));
        this.delegateLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DelegateInit(this));
    }

    @Override
    public final PropertyBase.Accessor getGetterBase() {
        return newHandle();
    }
}
