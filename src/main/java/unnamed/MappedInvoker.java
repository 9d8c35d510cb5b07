package unnamed;

import kotlin.jvm.internal.Lambda;

public final class MappedInvoker extends Lambda implements NoArgFunction {
    public final ValueMapper mapper;
    public final ParentModel owner;

    public MappedInvoker(ParentModel parentModel, ValueMapper valueMapper) {
        super(0);
        this.owner = parentModel;
        this.mapper = valueMapper;
    }

    /**
     * Reads the owner's supplier fresh on each call, then maps the result.
     */
    @Override
    public final Object invoke() {
        return this.mapper.map(this.owner.valueSupplier.invoke());
    }
}
