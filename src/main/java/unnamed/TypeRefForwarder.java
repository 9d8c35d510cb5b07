/*
 * super(1) gives the arity that Kotlin's Lambda reports for this one-argument function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Passes each type reference to the enclosing visitor's process method and returns Unit.
 */
public final class TypeRefForwarder extends Lambda implements Function1 {
    public final TypeVisitor owner;

    public TypeRefForwarder(TypeVisitor owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        // A non-KotlinTypeRef fails this cast with ClassCastException, and a null passes it only
        // to be rejected by the check below.
        KotlinTypeRef it = (KotlinTypeRef) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        this.owner.this$0.process(it);
        return Unit.INSTANCE;
    }
}
