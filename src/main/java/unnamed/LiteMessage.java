/*
 * Keeps one default instance per message class in a shared concurrent map. On a miss,
 * getDefaultInstance forces the class's static initialisation and looks again. Subclasses
 * implement dynamicMethod, which createBuilder calls with 5.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite generated messages: dynamicMethod answers 1 (is initialized), 3 (schema info),
 * 4 (new mutable instance), 5 (new builder) and 6 (default instance).
 */
public abstract class LiteMessage {
    private static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        // A later registration for the same class replaces the earlier one; a null key or value
        // throws, since ConcurrentHashMap allows neither.
        defaultInstances.put(type, defaultInstance);
    }

    public static LiteMessage getDefaultInstance(Class<?> type) {
        LiteMessage defaultInstance = defaultInstances.get(type);
        if (defaultInstance == null) {
            // The message class registers itself when it is initialised.
            try {
                // Class.forName with initialize set to true runs the static initialisers; if none
                // of them registers an instance, the second lookup returns null.
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            defaultInstance = defaultInstances.get(type);
        }
        return defaultInstance;
    }

    /**
     * Passes 10 for an empty list and twice the size otherwise, so size 4 passes 8.
     */
    @SuppressWarnings("unchecked")
    public static <L extends PrivacyListener> L mutableCopy(L list) {
        int size = list.size();
        return (L) list.withoutElement(size == 0 ? 10 : size * 2);
    }

    public abstract Object dynamicMethod(int method);

    public final Object createBuilder() {
        return dynamicMethod(5);
    }

    public static class Extension<ContainingType, Type> {
        public Object containingType;
        public Descriptor descriptor;
    }

    public static final class Descriptor {
        public int number;
    }
}
