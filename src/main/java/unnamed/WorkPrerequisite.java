/*
 * Immutable pair linking a work spec id to a prerequisite id. The constructor rejects a null value
 * for either id before storing it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class WorkPrerequisite {

    @NotNull
    public final String workSpecId;

    @NotNull
    public final String prerequisiteId;

    public WorkPrerequisite(
            @NotNull String workSpecId,
            @NotNull String prerequisiteId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        Intrinsics.checkNotNullParameter(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
