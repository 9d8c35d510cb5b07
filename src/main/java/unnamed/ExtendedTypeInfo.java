/*
 * Pairs an optional primary ParameterSet with a list of ParameterSets.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExtendedTypeInfo {

    @Nullable
    public final ParameterSet primaryAnnotation;

    @NotNull
    public final List<ParameterSet> annotations;

    public ExtendedTypeInfo() {
        // The no-argument form has no primary entry and uses the shared EmptyList instance rather
        // than allocating a list per object.
        EmptyList empty = EmptyList.INSTANCE;
        this.primaryAnnotation = null;
        this.annotations = empty;
    }

    public ExtendedTypeInfo(@Nullable ParameterSet primaryAnnotation, @NotNull List<ParameterSet> annotations) {
        this.primaryAnnotation = primaryAnnotation;
        this.annotations = annotations;
    }
}
