/*
 * A one-argument Function1 that hands back the same stored AbstractTypeDescriptor for any
 * TypeContext it is given.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConstantDescriptorFunction extends Lambda implements Function1 {
	public final AbstractTypeDescriptor result;

	@Override
	public final Object invoke(Object p1) {
		// An argument of another type fails here with ClassCastException, before the null check is
		// reached.
		TypeContext it = (TypeContext) p1;
		// Fails on a null argument; otherwise the argument is ignored and the same stored result
		// is always returned.
		Intrinsics.checkNotNullParameter(it, "it");
		return result;
	}

	public ConstantDescriptorFunction(AbstractTypeDescriptor result) {
		// The 1 is the function's arity, as Lambda requires.
		super(1);
		this.result = result;
	}
}
