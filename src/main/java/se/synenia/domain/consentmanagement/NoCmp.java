package se.synenia.domain.consentmanagement;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EmptyCollections;

/**
 * Consent setup with all four purpose groups empty and an empty version hash.
 */
public final class NoCmp extends Cmp {
	public NoCmp() {
		super(new FeatureByPurpose(EmptyCollections.INSTANCE, EmptyCollections.INSTANCE, EmptyCollections.INSTANCE, EmptyCollections.INSTANCE), "", (DefaultConstructorMarker) null);
	}
}
