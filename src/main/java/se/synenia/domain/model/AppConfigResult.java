/*
 * Reports the outcome of loading the app configuration, either as Success carrying an AppConfig or
 * as Error carrying a Throwable. Both also record the two flags the caller passes in,
 * fetchedOnline and wasForcedFetch.
 */
package se.synenia.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;


public abstract class AppConfigResult {
	public final boolean fetchedOnline;
	public final boolean wasForcedFetch;

	/**
	 * Private, so code outside this class extends it only through the marker constructor below, as
	 * both nested subclasses do.
	 */
	private AppConfigResult(boolean fetchedOnline, boolean wasForcedFetch) {
		this.fetchedOnline = fetchedOnline;
		this.wasForcedFetch = wasForcedFetch;
	}

	public AppConfigResult(boolean fetchedOnline, boolean wasForcedFetch, DefaultConstructorMarker marker) {
		this(fetchedOnline, wasForcedFetch);
	}

	/**
	 * A type test only: Success gives false and Error gives true.
	 */
	public final boolean isError() {
		return this instanceof AppConfigResult.Error;
	}

	public static final class Success extends AppConfigResult {
		@NotNull
		private final AppConfig appConfig;

		/**
		 * The base flags are stored before the null check; a null appConfig still throws from
		 * Intrinsics.
		 */
		public Success(@NotNull AppConfig appConfig, boolean fetchedOnline, boolean wasForcedFetch) {
			super(fetchedOnline, wasForcedFetch, (DefaultConstructorMarker)null);
			Intrinsics.checkNotNullParameter(appConfig, "appConfig");
			this.appConfig = appConfig;
		}

		@NotNull
		public final AppConfig getAppConfig() {
			return this.appConfig;
		}
	}

	public static final class Error extends AppConfigResult {
		@NotNull
		private final Throwable throwable;

		public Error(@NotNull Throwable throwable, boolean fetchedOnline, boolean wasForcedFetch) {
			super(fetchedOnline, wasForcedFetch, (DefaultConstructorMarker)null);
			Intrinsics.checkNotNullParameter(throwable, "throwable");
			this.throwable = throwable;
		}

		@NotNull
		public final Throwable getThrowable() {
			return this.throwable;
		}
	}
}
