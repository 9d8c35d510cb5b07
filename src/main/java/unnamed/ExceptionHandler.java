package unnamed;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.CoroutineContext;

/**
 * Handler held in a CoroutineContext and found there by Key.
 */
public interface ExceptionHandler extends CoroutineContext.Element {
    // Always 0.
    int keyIndex = defaultKeyIndex();

    static int defaultKeyIndex() {
        return 0;
    }

    /**
     * Lookup key for the handler in a CoroutineContext; compare by the single INSTANCE.
     */
    public static final class Key implements CoroutineContext.Key<ExceptionHandler> {
        public static final Key INSTANCE = new Key();
    }

    /**
     * @param context the context in which the exception occurred.
     * @param exception the exception to handle.
     */
    void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
