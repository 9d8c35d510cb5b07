/*
 * Keeps one EventDispatcher, rejected at construction if null, in a final field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class EventsHolder {

    @NotNull
    public final EventDispatcher eventsRepository;

    public EventsHolder(@NotNull EventDispatcher eventsRepository) {
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        this.eventsRepository = eventsRepository;
    }
}
