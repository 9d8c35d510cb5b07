/*
 * Defers work until invoked, then runs the owner's computation, passes its result through mapper
 * and returns what mapper gives.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class MappedInvoker extends Lambda implements Function0 {
    public final ValueMapper mapper;
    public final LazyTypeWrapper owner;

    public MappedInvoker(LazyTypeWrapper parentModel, ValueMapper valueMapper) {
        super(0);
        this.owner = parentModel;
        this.mapper = valueMapper;
    }

    @Override
    public final Object invoke() {
        return this.mapper.map(this.owner.computation.invoke());
    }
}
