/*
 * Decides whether two Kotlin types count as equivalent under some comparison.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface EquivalenceChecker
{
    boolean areEquivalent(@NotNull final KotlinType p0, @NotNull final KotlinType p1);
}
