package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ClassProvider extends DeclarationContainer
{
    /**
     * Implementations must never return null.
     */
    @NotNull
    Class<?> getValueClass();
}
