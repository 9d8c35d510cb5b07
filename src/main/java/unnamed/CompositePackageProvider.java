/*
 * Treats an ordered list of Annotations providers as one. Lookups ask providers in list order and
 * stop at the first hit. Emptiness needs every provider to be empty. Iteration yields each
 * provider's elements in turn. findFragment and iterator build lazy Kotlin sequences with
 * PackageLookup and FlattenFunction, so a provider is consulted only when the sequence reaches it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.sequences.FlatteningSequence;

public final class CompositePackageProvider implements Annotations {

	public final List<Annotations> providers;

	public CompositePackageProvider(@NotNull List<? extends Annotations> providers) {
		// The list is stored as given, and its order is the lookup priority.
		this.providers = (List<Annotations>) providers;
	}

	@Override
	@Nullable
	public ValueHolder findFragment(@NotNull FqName fqName) {
		Intrinsics.checkNotNull(fqName, "fqName");
		// For providers [A, B, C], where A returns null and B a fragment, mapNotNull drops A's
		// null and the first element is B's fragment, so C is never asked.
		Iterator iterator = SequencesKt.mapNotNull(
				CollectionsKt.asSequence(providers), new PackageLookup(fqName)
		).iterator();
		// If no provider knows fqName, the result is null.
		return (ValueHolder) (!iterator.hasNext() ? null : iterator.next());
	}

	@Override
	public boolean isEmpty() {
		List<Annotations> fragments = this.providers;
		if (!(fragments instanceof Collection) || !fragments.isEmpty()) {
			Iterator<Annotations> iterator = fragments.iterator();
			if (!iterator.hasNext()) {
				return true;
			}
			// Loops while providers are empty; the first non-empty one ends it with false, and
			// running out of providers gives true.
			while (iterator.next().isEmpty()) {
				if (!iterator.hasNext()) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@NotNull
	@Override
	public Iterator<ValueHolder> iterator() {
		return new FlatteningIterator((FlatteningSequence) SequencesKt.flatMap(CollectionsKt.asSequence(providers), FlattenFunction.INSTANCE));
	}

	@Override
	public boolean containsFqName(@NotNull FqName fqName) {
		Intrinsics.checkNotNull(fqName, "fqName");
		Iterator iterator = CollectionsKt.asSequence(providers).iterator();
		boolean bl;
		do {
			if (!iterator.hasNext()) {
				return false;
			}
			Object element = iterator.next();
			Annotations it = (Annotations) element;
			bl = it.containsFqName(fqName);
		} while (!bl);
		return true;
	}

	public CompositePackageProvider(@NotNull Annotations... packageFragmentProviders) {
		this(ArraysKt.toList(packageFragmentProviders));
	}
}
