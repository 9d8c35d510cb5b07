/*
 * Builds the getter handle for a Property0Impl. The property keeps this as the initializer of its
 * getterLazy cell.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class GetterInit extends Lambda implements Function0 {
    public final Property0Impl property;

    public GetterInit(Property0Impl property0Impl) {
        super(0);
        this.property = property0Impl;
    }

    @Override
    public final Object invoke() {
        return new Property0Impl.Getter0Impl(this.property);
    }
}
