/*
 * Unchecked exception that carries an ErrorState, whose text serves as the localized message.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class LazyStateException
extends RuntimeException {
    @NotNull
    public final ErrorState state;

    public LazyStateException(@NotNull ErrorState state) {
        this.state = state;
    }

    @Override
    @NotNull
    public final String getLocalizedMessage() {
        return state.toString();
    }

    @Override
    @NotNull
    public final Throwable fillInStackTrace() {
        // Stack capture is skipped and replaced by an empty trace, so construction is cheap but
        // the exception shows no frames.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
