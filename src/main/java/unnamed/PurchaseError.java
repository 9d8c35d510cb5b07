/*
 * Set of purchase failure types, all checked exceptions under one abstract base. Most cases carry
 * no data and are exposed as shared INSTANCE objects that callers can compare by identity.
 * PurchaseProductNotFound carries an error code and compares by value, and
 * PurchaseResourceIdNotFound treats any two instances as equal. WrappedError carries an underlying
 * cause.
 */
package unnamed;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PurchaseError extends Exception {
    /**
     * Like the other data-free cases, it uses the no-argument base constructor and so has no
     * cause.
     */
    public static final class Cancelled extends PurchaseError {
        @NotNull
        public static final Cancelled INSTANCE = new Cancelled();
    }

    public static final class NoNetwork extends PurchaseError {
        @NotNull
        public static final NoNetwork INSTANCE = new NoNetwork();
    }

    public static final class NotAvailable extends PurchaseError {
        @NotNull
        public static final NotAvailable INSTANCE = new NotAvailable();
    }

    public static final class NotOwned extends PurchaseError {
        @NotNull
        public static final NotOwned INSTANCE = new NotOwned();
    }

    public static final class NotSupported extends PurchaseError {
        @NotNull
        public static final NotSupported INSTANCE = new NotSupported();
    }

    public static final class Pending extends PurchaseError {
        @NotNull
        public static final Pending INSTANCE = new Pending();
    }

    public static final class PurchaseProductNotFound extends PurchaseError {
        /**
         * Value equality: two instances with the same code are equal and hash to that code; e.g.
         * code 7 hashes to 7.
         */
        public final int errorCode;

        public PurchaseProductNotFound(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof PurchaseProductNotFound ? this.errorCode == ((PurchaseProductNotFound) other).errorCode : false;
        }

        @Override
        public final int hashCode() {
            return this.errorCode;
        }

        @NotNull
        @Override
        public final String toString() {
            // Produces text such as PurchaseProductNotFound(errorCode=7).
            return HtmlJoiner.appendIntAndChar(LogMessagesKt.newStringBuilder("PurchaseProductNotFound(errorCode="), this.errorCode, ')');
        }
    }

    public static final class PurchaseResourceIdNotFound extends PurchaseError {
        /**
         * Any two instances are equal, which matches the constant hash 0 and the fixed toString
         * text.
         */
        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PurchaseResourceIdNotFound)) {
                return false;
            }
            Objects.requireNonNull((PurchaseResourceIdNotFound) other);
            return true;
        }

        @Override
        public final int hashCode() {
            return 0;
        }

        @NotNull
        @Override
        public final String toString() {
            return "PurchaseResourceIdNotFound(errorCode=0)";
        }
    }

    public static final class Rejected extends PurchaseError {
        @NotNull
        public static final Rejected INSTANCE = new Rejected();
    }

    public static final class Timeout extends PurchaseError {
        @NotNull
        public static final Timeout INSTANCE = new Timeout();
    }

    public static final class Unknown extends PurchaseError {
        @NotNull
        public static final Unknown INSTANCE = new Unknown();
    }

    public static final class Unverified extends PurchaseError {
        @NotNull
        public static final Unverified INSTANCE = new Unverified();
    }

    public static final class WrappedError extends PurchaseError {
        /**
         * The cause may be null, giving a wrapped error with no underlying throwable.
         */
        public WrappedError(@Nullable Throwable cause) {
            super(cause);
        }
    }

    public PurchaseError() {
        // Passes an explicit null cause, so getCause returns null for the data-free cases.
        super((Throwable) null);
    }

    public PurchaseError(Throwable cause) {
        super(cause);
    }
}
