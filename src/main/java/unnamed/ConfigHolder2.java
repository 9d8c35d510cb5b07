package unnamed;

public final class ConfigHolder2 {

    /**
     * Always null.
     */
    public static final ConfigHolder2 INSTANCE = null;
    /**
     * Obtained once, when this class is first initialized.
     */
    public static final Registry.Handle HANDLE = Registry.Companion.obtain();
}
