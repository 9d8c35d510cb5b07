package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PackageLookup extends Lambda implements Function1 {

	public final Configuration2 fqName;

	public PackageLookup(Configuration2 fqName) {
		super(1);
		this.fqName = fqName;
	}

	@Override
	public final Object invoke(Object item) {
		Annotations it = (Annotations) item;
		Intrinsics.checkNotNull(it, "it");
		// Returns null when this provider has no fragment; mapNotNull then skips it.
		return it.findFragment(fqName);
	}
}
