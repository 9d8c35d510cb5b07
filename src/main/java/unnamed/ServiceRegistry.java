package unnamed;

import com.google.gson.internal.ObjectConstructor;
import java.util.ArrayList;

public final class ServiceRegistry {
    public final ArrayList bindings = new ArrayList();

    /**
     * Pairs a class with the ObjectConstructor that supplies instances of it.
     */
    public static final class Binding<T> {
        public final Class<T> type;
        public final ObjectConstructor<T> provider;

        public Binding(Class<T> type, ObjectConstructor<T> provider) {
            this.type = type;
            this.provider = provider;
        }
    }

}
