/*
 * A singleton with a nullable static slot for one repository instance; the slot starts null, so
 * any reader must handle that case.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the one repository that RepositoryFactory hands out; its lock guards the creation.
 */
public final class RepositoryHolder {
    @NotNull
    public static final RepositoryHolder INSTANCE = new RepositoryHolder();
    @Nullable
    public static PrenlyRepositoryImpl instance;

    private RepositoryHolder() {
    }
}
