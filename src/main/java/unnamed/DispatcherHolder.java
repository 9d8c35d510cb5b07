/*
 * Picks once, when the class loads, which delay source is used. The main dispatcher is chosen when
 * the property is set and that dispatcher implements DelayProvider; otherwise the fallback is
 * used.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DispatcherHolder {

    @NotNull
    public static final DelayProvider dispatcher;

    static {
        DelayProvider delay;
        // The property defaults to false, so when it is not set the fallback delay is used.
        if (!KotlinIntrinsics.systemProp("kotlinx.coroutines.main.delay", false)) {
            delay = FallbackDelay.INSTANCE;
        } else {
            CoroutineDispatchers dispatchers = CoroutineDispatchers.INSTANCE;
            MainDispatcherBase main = MainDispatcherLoader.dispatcher;
            main.isMissing();
            delay = !(main instanceof DelayProvider) ? FallbackDelay.INSTANCE : (DelayProvider) main;
        }

        dispatcher = delay;
    }
}
