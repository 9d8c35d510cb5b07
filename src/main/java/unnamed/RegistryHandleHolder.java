/*
 * HANDLE comes from Registry.Companion.obtain during class initialization, so every reader sees
 * the same Handle.
 */
package unnamed;

public final class RegistryHandleHolder {

    /**
     * Always null.
     */
    public static final RegistryHandleHolder INSTANCE = null;
    /**
     * Obtained once, when this class is first initialized.
     */
    public static final Registry.Handle HANDLE = Registry.Companion.obtain();
}
