/*
 * Result encoding in which a failure is wrapped in a Failure object and any other value counts as
 * success. exceptionOrNull returns the wrapped throwable for a Failure, and null for anything
 * else, including null. Failure prints, compares and hashes by its exception.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Result<T> implements Serializable {

    @Nullable
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }

    /**
     * Wrapper marking a failed result. Its exception is required to be non-null.
     */
    public static final class Failure implements Serializable {

        @NotNull
        public final Throwable exception;

        public Failure(@NotNull Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        @NotNull
        public final String toString() {
            return new StringBuilder("Failure(").append(exception).append(')').toString();
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            // Throwable does not override equals, so unless a subclass does, two failures are
            // equal only when they hold the same exception instance.
            return (obj instanceof Failure) && Intrinsics.areEqual(exception, ((Failure) obj).exception);
        }

        @Override
        public final int hashCode() {
            return exception.hashCode();
        }
    }
}
