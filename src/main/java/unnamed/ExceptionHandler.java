package unnamed;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

/**
 * Handler held in an ExecutionContext and found there by Key.
 */
public interface ExceptionHandler extends ExecutionContext.Part {
    // Always 0.
    int keyIndex = defaultKeyIndex();

    static int defaultKeyIndex() {
        return 0;
    }

    /**
     * Lookup key for the handler in an ExecutionContext; compare by the single INSTANCE.
     */
    public static final class Key implements ExecutionContext.PartKey<ExceptionHandler> {
        public static final Key INSTANCE = new Key();
    }

    /**
     * @param context the context in which the exception occurred.
     * @param exception the exception to handle.
     */
    void handleException(@NotNull ExecutionContext context, @NotNull Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
