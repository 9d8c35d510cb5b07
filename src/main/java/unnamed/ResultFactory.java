package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultFactory {
    @Nullable
    ClassDescriptorImpl create(@NotNull ResultSource source);
}
