/*
 * Provides one shared Creator that wraps any object in a ValueHolder, whose retrieve returns that
 * same reference. The creator's getDataClass always throws UnsupportedOperationException, so
 * callers must not ask it for a data class.
 */
package unnamed;

import java.util.HashMap;

public final class ValueFactory {
    public static final ValueHandle.Creator<Object> factory = new ValueHandle.Creator<Object>() {
        @Override
        public final ValueHandle<Object> create(Object obj) {
            return new ValueHolder(obj);
        }

        @Override
        public final Class<Object> getDataClass() {
            throw new UnsupportedOperationException("Not implemented");
        }
    };
    public final HashMap cache = new HashMap();

    public static final class ValueHolder implements ValueHandle<Object> {
        public final Object value;

        public ValueHolder(Object value) {
            this.value = value;
        }

        @Override
        public final Object retrieve() {
            return this.value;
        }

        /**
         * The holder owns no resources, so there is nothing to release.
         */
        @Override
        public final void cleanup() {
        }
    }
}
