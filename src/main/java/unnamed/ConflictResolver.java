/*
 * Contract for comparing a member class descriptor with an overriding one, optionally given a
 * super class. The comparison returns one of four resolution results, and getConflictMode returns
 * one of three modes: conflicts only, successes only, or both.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl;

public interface ConflictResolver {

    @NotNull
    ResolutionResult resolve(
            @NotNull ClassDescriptor memberDescriptor,
            @NotNull ClassDescriptor overrideDescriptor,
            @Nullable ClassDescriptorImpl super_);

    @NotNull
    ConflictMode getConflictMode();

    enum ConflictMode {
        CONFLICTS_ONLY, SUCCESS_ONLY, BOTH
    }

    enum ResolutionResult {
        OVERRIDABLE, CONFLICT, INCOMPATIBLE, UNKNOWN
    }

}
