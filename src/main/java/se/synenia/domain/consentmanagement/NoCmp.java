/*
 * A Cmp with four empty lists in its FeatureByPurpose and an empty version hash.
 */
package se.synenia.domain.consentmanagement;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NoCmp extends Cmp {
	public NoCmp() {
		super(new FeatureByPurpose(CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList()), "", (DefaultConstructorMarker) null);
	}
}
