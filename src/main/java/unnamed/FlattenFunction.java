/*
 * Stateless function, shared through INSTANCE, that turns one Annotations provider into a lazy
 * sequence of its elements. flatMap in CompositePackageProvider.iterator chains these sequences,
 * one per provider.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class FlattenFunction extends Lambda implements Function1 {

	public static final FlattenFunction INSTANCE = new FlattenFunction();

	public FlattenFunction() {
		super(1);
	}

	@Override
	public final Object invoke(Object it) {
		Annotations provider = (Annotations) it;
		Intrinsics.checkNotNull(provider, "it");
		return CollectionsKt.asSequence(provider);
	}
}
