/*
 * Supplies AutoDispose with a mapping from a lifecycle event to the event that closes its scope.
 * It also holds small string-building helpers and a fixed source of coroutine main dispatcher
 * factories. Only the four open events have a closing partner; ON_STOP, ON_DESTROY and any other
 * event make apply throw LifecycleEndedException.
 */
package unnamed;

import autodispose2.lifecycle.CorrespondingEventsFunction;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;

/**
 * Helper features for Lifecycle
 */
public final class LifecycleHelpers implements CorrespondingEventsFunction {

    /**
     * Stateless shared instance; apply depends only on its argument.
     */
    public static final LifecycleHelpers INSTANCE = new LifecycleHelpers();

    /**
     * Maps a lifecycle event to the event that ends it.
     */
    public Object apply(Object input) {
        Lifecycle.Event endEvent;
        Lifecycle.Event lastEvent = (Lifecycle.Event) input;
        // Example: a scope opened at ON_RESUME ends at ON_PAUSE, while one opened at ON_PAUSE ends
        // at ON_STOP.
        switch (lastEvent) {
            case ON_CREATE: {
                endEvent = Lifecycle.Event.ON_DESTROY;
                return endEvent;
            }
            case ON_START: {
                endEvent = Lifecycle.Event.ON_STOP;
                return endEvent;
            }
            case ON_RESUME: {
                endEvent = Lifecycle.Event.ON_PAUSE;
                return endEvent;
            }
            case ON_PAUSE: {
                endEvent = Lifecycle.Event.ON_STOP;
                return endEvent;
            }
            // Reached for ON_STOP, ON_DESTROY and ON_ANY; the message names the event, for example
            // "Lifecycle has ended! Last event was ON_STOP".
            default:
            {
                throw new LifecycleEndedException("Lifecycle has ended! Last event was " + lastEvent);
            }

        }
    }


    /**
     * Places the fragment's toString between prefix and suffix, or the text null when fragment is
     * null.
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * Mutates the caller's builder and returns its whole content, not just the appended part; a
     * builder holding ab, given text c and char d, returns abcd.
     */
    public static String appendWithChar(StringBuilder builder, String text, char c) {
        builder.append(text);
        builder.append(c);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Returns an iterator over a single AndroidDispatcherFactory. Any Throwable from creating it
     * is rethrown as ServiceConfigurationError, the error type ServiceLoader reports.
     */
    public static Iterator loadDispatcherFactories() {
        try {
            MainDispatcherFactory[] factories = new MainDispatcherFactory[] {new AndroidDispatcherFactory()};
            return Arrays.asList(factories).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
