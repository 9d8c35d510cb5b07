/*
 * Kotlin zero-argument function that returns the stored array as a list on each call.
 * MethodMapBuilder uses it as the source of a LazySequence over its vararg descriptors.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.ArraysKt;

public final class VarargsSupplier extends Lambda implements Function0 {
    public final Object[] args;

    public VarargsSupplier(Object[] objArr) {
        super(0);
        this.args = objArr;
    }

    @Override
    public final Object invoke() {
        return ArraysKt.asList(this.args);
    }
}
