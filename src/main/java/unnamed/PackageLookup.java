/*
 * Function that asks one Annotations provider for the fragment of a fixed fqName. findFragment
 * maps providers through it and drops its null results.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class PackageLookup extends Lambda implements Function1 {

	public final FqName fqName;

	public PackageLookup(FqName fqName) {
		super(1);
		this.fqName = fqName;
	}

	@Override
	public final Object invoke(Object item) {
		Annotations it = (Annotations) item;
		Intrinsics.checkNotNull(it, "it");
		return it.findFragment(fqName);
	}
}
