package unnamed;

import java.util.ArrayList;

public final class ServiceRegistry {
    public final ArrayList bindings = new ArrayList();

    /**
     * Pairs a class with the InstanceFactory that supplies instances of it.
     */
    public static final class Binding<T> {
        public final Class<T> type;
        public final InstanceFactory<T> provider;

        public Binding(Class<T> type, InstanceFactory<T> provider) {
            this.type = type;
            this.provider = provider;
        }
    }

}
