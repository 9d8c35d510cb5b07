/*
 * Models a consent setup: an abstract base holding a FeatureByPurpose mapping and a version hash,
 * both set once in the constructor, plus two nested enums. Feature lists the app features that
 * consent can switch, each with a lowercase hyphenated id. Purpose lists the consent purposes,
 * each with an id and a mandatory flag. Both enums resolve a constant from a string by scanning
 * values() in declaration order, returning null when nothing matches.
 */
package se.synenia.domain.consentmanagement;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public abstract class Cmp {
	@NotNull
	private final FeatureByPurpose featureByPurpose;
	@NotNull
	private final String versionHash;

	protected Cmp(FeatureByPurpose featureByPurpose, String versionHash) {
		this.featureByPurpose = featureByPurpose;
		this.versionHash = versionHash;
	}

	/**
	 * Public entry point for subclasses in other packages; the marker is ignored and the call goes
	 * straight to the protected constructor.
	 */
	public Cmp(FeatureByPurpose featureByPurpose, String versionHash, DefaultConstructorMarker marker) {
		this(featureByPurpose, versionHash);
	}

	@NotNull
	public FeatureByPurpose getFeatureByPurpose() {
		return this.featureByPurpose;
	}

	@NotNull
	public String getVersionHash() {
		return this.versionHash;
	}

	public static enum Feature {
		AUTH("auth"),
		UI_STATE("ui-state"),
		TTS("text-to-speech"),
		PREFERRED_TITLE("preferred-title"),
		FAVORITE_CONTENT("favorite-content"),
		IN_APP_PURCHASE("in-app-purchase"),
		ARCHIVE_SEARCH_FILTER("archive-search-filter"),
		FIREBASE_CRASHLYTICS("firebase-crashlytics"),
		RECURRING_RATING_REQUEST("recurring-rating-request"),
		FIREBASE_ANALYTICS("firebase-analytics"),
		VIMEO("vimeo"),
		YOUTUBE("youtube");

		@NotNull
		public static final Cmp.Feature.Companion Companion = new Cmp.Feature.Companion((DefaultConstructorMarker) null);
		@NotNull
		private final String id;

		private Feature(String id) {
			this.id = id;
		}

		@NotNull
		public final String getId() {
			return this.id;
		}

		public static final class Companion {
			private Companion() {
			}

			public Companion(DefaultConstructorMarker marker) {
				this();
			}

			/**
			 * Matches the id exactly and case-sensitively, returning the first hit or null:
			 * "text-to-speech" gives TTS, while "tts" or "TTS" gives null.
			 */
			@Nullable
			public final Cmp.Feature byId(@NotNull String id) {
				Intrinsics.checkNotNullParameter(id, "id");
				String found = id;

				for (Cmp.Feature feature : Cmp.Feature.values()) {
					if (Intrinsics.areEqual(feature.getId(), found)) {
						return feature;
					}
				}

				return null;
			}
		}
	}

	/**
	 * Of the four purposes, only NECESSARY is built with mandatory set to true.
	 */
	public static enum Purpose {
		NECESSARY("necessary", true),
		FUNCTIONAL("functional", false, 2, (DefaultConstructorMarker) null),
		ANALYTICAL("analytical", false, 2, (DefaultConstructorMarker) null),
		MARKETING("marketing", false, 2, (DefaultConstructorMarker) null);

		@NotNull
		public static final Cmp.Purpose.Companion Companion = new Cmp.Purpose.Companion((DefaultConstructorMarker) null);
		@NotNull
		private final String id;
		private final boolean mandatory;

		private Purpose(String id, boolean mandatory) {
			this.id = id;
			this.mandatory = mandatory;
		}

		// Bit 2 in defaults makes mandatory fall back to false.
		private Purpose(String id, boolean mandatory, int defaults, DefaultConstructorMarker marker) {
			// With defaults 0 the passed flag is kept; every constant here passes 2, so only
			// NECESSARY, built through the two-argument constructor, keeps its own flag.
			this(id, (defaults & 2) != 0 ? false : mandatory);
		}

		@NotNull
		public final String getId() {
			return this.id;
		}

		public final boolean getMandatory() {
			return this.mandatory;
		}

		@Nullable
		public static Cmp.Purpose byId(@NotNull String id) {
			return Companion.byId(id);
		}

		public static final class Companion {
			private Companion() {
			}

			public Companion(DefaultConstructorMarker marker) {
				this();
			}

			/**
			 * Matches the enum constant name, not the id, so "ANALYTICAL" finds ANALYTICAL but
			 * "analytical" gives null.
			 */
			@Nullable
			public final Cmp.Purpose byName(@NotNull String name) {
				Intrinsics.checkNotNullParameter(name, "name");

				for (Cmp.Purpose purpose : Cmp.Purpose.values()) {
					if (Intrinsics.areEqual(purpose.name(), name)) {
						return purpose;
					}
				}

				return null;
			}

			/**
			 * Counterpart to byName that matches the lowercase id, so "marketing" finds MARKETING;
			 * no match gives null.
			 */
			@Nullable
			public final Cmp.Purpose byId(@NotNull String id) {
				Intrinsics.checkNotNullParameter(id, "id");

				for (Cmp.Purpose purpose : Cmp.Purpose.values()) {
					if (Intrinsics.areEqual(purpose.getId(), id)) {
						return purpose;
					}
				}

				return null;
			}
		}
	}
}
