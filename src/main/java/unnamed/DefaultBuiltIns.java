package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DefaultBuiltIns extends BuiltInsBase {
    @NotNull
    public static final DefaultBuiltIns instance = new DefaultBuiltIns();

    public DefaultBuiltIns() {
        super(new LockedStorage("DefaultBuiltIns"));
        initialize(false);
    }
}
