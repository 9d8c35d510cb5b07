package unnamed;

public final class PackageLookup extends LambdaBase implements Function {

	public final Configuration2 fqName;

	public PackageLookup(Configuration2 fqName) {
		super(1);
		this.fqName = fqName;
	}

	@Override
	public final Object invoke(Object item) {
		Annotations it = (Annotations) item;
		IntrinsicChecks.checkNotNull(it, "it");
		// Returns null when this provider has no fragment; mapNotNull then skips it.
		return it.findFragment(fqName);
	}
}
