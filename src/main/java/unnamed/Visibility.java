/*
 * Named visibility level with a public-API flag; subclasses decide whether a declaration is
 * visible to a receiver from a given place. compareVisibility ranks two levels through the shared
 * ordering map in VisibilityRegistry.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Visibility {
    @NotNull
    public final String name;

    public final boolean isPublicApi;

    public abstract boolean isVisibleTo(@Nullable ReceiverRef receiver, @NotNull VisibleDeclaration what, @NotNull DescriptorRef from);

    @Nullable
    public Integer compareVisibility(@NotNull Visibility visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        VisibilityRegistry.Entry entry = VisibilityRegistry.defaultEntry;
        // Identical levels compare as 0 even when absent from the ordering map.
        if (this == visibility) {
            return Integer.valueOf(0);
        }
        Map map = VisibilityRegistry.ordering;
        Integer num = (Integer) map.get(this);
        Integer num2 = (Integer) map.get(visibility);
        // null means the two are not comparable: either level is unranked, or two distinct levels
        // share a rank. Otherwise the result is the rank difference, for example ranks 3 and 1
        // give 2.
        if (num == null || num2 == null || num.equals(num2)) {
            return null;
        }
        return Integer.valueOf(num.intValue() - num2.intValue());
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    public Visibility(@NotNull String name, boolean isPublicApi) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.isPublicApi = isPublicApi;
    }

    @NotNull
    public Visibility normalize() {
        // By default a level normalises to itself; subclasses may override this.
        return this;
    }

    @Override
    @NotNull
    public final String toString() {
        return getName();
    }
}
