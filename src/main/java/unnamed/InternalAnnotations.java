package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class InternalAnnotations {

    /**
     * This is always null, so the set is reached through the static field.
     */
    public static final InternalAnnotations INSTANCE = null;

    /**
     * Holds exactly kotlin.internal.NoInfer and kotlin.internal.Exact.
     */
    @NotNull
    public static final Set<QualifiedName> annotations =
            CollectionUtilsKt.setOf(
                    new QualifiedName[] {new QualifiedName("kotlin.internal.NoInfer"),
                            new QualifiedName("kotlin.internal.Exact")});

}
