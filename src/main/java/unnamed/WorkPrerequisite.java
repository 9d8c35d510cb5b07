package unnamed;

import org.jetbrains.annotations.NotNull;

public final class WorkPrerequisite {

    @NotNull
    public final String workSpecId;

    @NotNull
    public final String prerequisiteId;

    public WorkPrerequisite(
            @NotNull String workSpecId,
            @NotNull String prerequisiteId) {
        IntrinsicChecks.checkNotNullParameter(workSpecId, "workSpecId");
        IntrinsicChecks.checkNotNullParameter(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
