/*
 * Declares a shared default EqualityChecker and the TypeEqualityCheck contract for comparing two
 * StateReaders.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeCheckerContext {
    @NotNull
    public static final EqualityChecker defaultChecker = EqualityCheckers.Companion.DEFAULT;

    public interface TypeEqualityCheck {
        boolean isEqual(@NotNull StateReader stateReader, @NotNull StateReader stateReader2);
    }
}
