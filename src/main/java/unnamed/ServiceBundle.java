package unnamed;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Holds the four injected dependencies as given. The constructor does no checks.
 */
public final class ServiceBundle {

    public final Executor executor;
    public final EventRepository store;
    public final TaskScheduler scheduler;
    public final CriticalSectionGuard guard;

    @Inject
    public ServiceBundle(Executor executor, EventRepository store, TaskScheduler scheduler, CriticalSectionGuard guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
