/*
 * Defines a closed family of checked exceptions for failed HTTP calls, each wrapping the
 * underlying throwable as its cause. One branch carries an error message and an error code through
 * a shared base class, so a caller can catch that base to handle every code-bearing error at once.
 * The other subclasses carry only the cause. The distinct types let callers choose handling by
 * catch clause or instanceof rather than by reading messages.
 */
package se.synenia.domain.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class HttpError extends Exception {
	/**
	 * Private, so only the classes nested here can extend this type; the throwable becomes the
	 * exception's cause.
	 */
	private HttpError(@NotNull Throwable throwable) {
		super(throwable);
	}

	/**
	 * The only nested class not marked final, so the code-bearing errors below extend it and
	 * inherit its message and code getters.
	 */
	public static class PrenlyHttpError extends HttpError {

		/**
		 * Stored apart from the Exception message, which the Throwable constructor takes from the
		 * wrapped cause, so getMessage does not return this text.
		 */
		@NotNull
		private final String errorMessage;
		@NotNull
		private final String prenlyErrorCode;

		/**
		 * Each argument is annotated non-null, so callers must supply a message string and a code
		 * string along with the cause.
		 */
		public PrenlyHttpError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable);

			this.errorMessage = errorMessage;
			this.prenlyErrorCode = prenlyErrorCode;
		}

		/**
		 * Returns the message exactly as passed to the constructor, with no lookup or formatting.
		 */
		@NotNull
		public final String getErrorMessage() {
			return errorMessage;
		}

		@NotNull
		public final String getPrenlyErrorCode() {
			return prenlyErrorCode;
		}
	}

	/**
	 * Carries only the cause, so handlers get no message or code fields from this type.
	 */
	public static final class MaxUserTokensReached extends HttpError {
		public MaxUserTokensReached(@NotNull Throwable throwable) {
			super(throwable);
		}
	}

	/**
	 * Extends the code-bearing base, so a handler for that base catches it as well as a handler
	 * for this exact type.
	 */
	public static final class InvalidContextTokenError extends PrenlyHttpError {
		public InvalidContextTokenError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class BadCallError extends HttpError {
		public BadCallError(@NotNull Throwable throwable) {
			super(throwable);
		}
	}

	public static final class NoValidClientError extends PrenlyHttpError {
		public NoValidClientError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class InvalidParameterError extends PrenlyHttpError {
		public InvalidParameterError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class InvalidAuthTokenError extends PrenlyHttpError {
		public InvalidAuthTokenError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class AccessDeniedError extends PrenlyHttpError {
		public AccessDeniedError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class AccessDeniedForClientError extends PrenlyHttpError {
		public AccessDeniedForClientError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class AccessDeniedForUserError extends PrenlyHttpError {
		public AccessDeniedForUserError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class ValidationFailedError extends PrenlyHttpError {
		public ValidationFailedError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class NotFoundError extends PrenlyHttpError {
		public NotFoundError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class InternalServerError extends PrenlyHttpError {
		public InternalServerError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class ServerUnreachableError extends HttpError {
		public ServerUnreachableError(@NotNull Throwable throwable, @Nullable Throwable cause) {
			super(throwable);
		}
	}

	public static final class SharingResourceNotAllowed extends HttpError {
		public SharingResourceNotAllowed(@NotNull Throwable throwable) {
			super(throwable);
		}
	}

	public static final class NoQuotaLeftForSharingResource extends HttpError {
		public NoQuotaLeftForSharingResource(@NotNull Throwable throwable) {
			super(throwable);
		}
	}

	/**
	 * Also code-bearing, so a handler for the shared base receives purchase failures too.
	 */
	public static final class PurchaseProductNotFoundError extends PrenlyHttpError {
		public PurchaseProductNotFoundError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class PurchaseResourceIdNotValidError extends PrenlyHttpError {
		public PurchaseResourceIdNotValidError(@NotNull Throwable throwable, @NotNull String errorMessage, @NotNull String prenlyErrorCode) {
			super(throwable, errorMessage, prenlyErrorCode);
		}
	}

	public static final class Unknown extends HttpError {
		public Unknown(@NotNull Throwable throwable) {
			super(throwable);
		}
	}

	public static final class TrialPeriodExpired extends HttpError {
		public TrialPeriodExpired(@NotNull Throwable throwable) {
			super(throwable);
		}
	}

	/**
	 * Extends HttpError directly, so a catch for the code-bearing base misses it and it needs its
	 * own clause.
	 */
	public static final class SubscriptionRequired extends HttpError {
		public SubscriptionRequired(@NotNull Throwable throwable) {
			super(throwable);
		}
	}
}
