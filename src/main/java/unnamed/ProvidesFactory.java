/*
 * Provider that returns a field of a module object chosen by kind. Kind 0 yields the events
 * holder's eventsRepository, and any other value yields the service module's userAgentProvider.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

public final class ProvidesFactory implements Provider {
    public final int kind;
    public final Object module;

    public ProvidesFactory(Object obj, int i) {
        this.kind = i;
        this.module = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                EventDispatcher eventsRepository = ((EventsHolder) this.module).eventsRepository;
                // A null field fails here with NullPointerException carrying this message, rather
                // than being injected.
                Objects.requireNonNull(eventsRepository, "Cannot return null from a non-@Nullable @Provides method");
                return eventsRepository;
            default:
                UserAgentProvider userAgentProvider = ((ServiceModule) this.module).userAgentProvider;
                Objects.requireNonNull(userAgentProvider, "Cannot return null from a non-@Nullable @Provides method");
                return userAgentProvider;
        }
    }
}
