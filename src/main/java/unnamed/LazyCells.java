/*
 * cell wraps a Function0 in a Cell, whose get calls the function only while no value is stored.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyCells {
    private LazyCells() {
    }

    public static <T> Cell<T> cell(Function0<T> initializer) {
        return new Cell<>(initializer);
    }

    /** Computes its value on the first get and keeps it. */
    public static final class Cell<T> {
        private final Function0<T> initializer;
        /**
         * Volatile, so a value stored by one thread is seen by later gets on other threads.
         */
        private volatile T value;

        public Cell(Function0<T> initializer) {
            this.initializer = initializer;
        }

        public T get() {
            T result = value;
            // A null result is never stored, so an initializer that returns null runs on every
            // get.
            if (result == null) {
                result = initializer.invoke();
                value = result;
            }
            return result;
        }
    }
}
