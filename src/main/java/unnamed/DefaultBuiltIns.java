/*
 * Provides one shared set of Kotlin built-in types, backed by a lock-based storage manager and a
 * built-ins module created in the constructor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class DefaultBuiltIns extends KotlinBuiltIns {
    @NotNull
    public static final DefaultBuiltIns instance = new DefaultBuiltIns();

    public DefaultBuiltIns() {
        super(new LockBasedStorageManager("DefaultBuiltIns"));
        // The module is created with argument false before the instance is published through the
        // static field.
        createBuiltInsModule(false);
    }
}
