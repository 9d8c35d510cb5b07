/*
 * Keeps an ordered list of menu providers and passes menu calls on to them: b and d call every
 * provider in turn, and c asks them one by one until one answers true. a(MenuProvider) appends a
 * provider and e removes one, and both then run the runnable given to the constructor. The nested
 * a binds a LifecycleEventObserver to a Lifecycle from its construction until its a() releases it.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AndroidX core's MenuHostHelper (androidx.core.view, core 1.7 and later; the served core 1.6.0 has
 * none): keeps a host's menu providers and runs the invalidate callback when one comes or goes.
 */
public final class MenuHostHelper {
    /**
     * Copy-on-write lets the loops below keep iterating while providers are added or removed.
     */
    public final CopyOnWriteArrayList<MenuProvider> b = new CopyOnWriteArrayList<>();
    /**
     * Maps a provider to its a holder; e removes the entry and releases that holder.
     */
    public final HashMap c = new HashMap();
    /**
     * Runs after every add and every removal.
     */
    public final Runnable a;

    /**
     * Pairs a Lifecycle with one observer, which is registered in the constructor and removed by
     * a().
     */
    public static final class a {
        public final Lifecycle a;
        public LifecycleEventObserver b;

        public a(Lifecycle lifecycle, LifecycleEventObserver observer) {
            this.a = lifecycle;
            this.b = observer;
            // The observer is registered as soon as the holder is built.
            lifecycle.addObserver(observer);
        }

        public final void a() {
            a.removeObserver(b);
            // The observer reference is dropped after the call on it.
            b = null;
        }
    }

    public MenuHostHelper(Runnable runnable) {
        this.a = runnable;
    }

    /**
     * Appends, so providers are visited in the order added; a provider added twice is visited
     * twice.
     */
    public final void a(MenuProvider provider) {
        this.b.add(provider);
        this.a.run();
    }

    /**
     * Calls a on every provider in list order; a provider added during the loop is seen only on
     * the next call.
     */
    public final void b(Menu menu, MenuInflater menuInflater) {
        for (MenuProvider provider : this.b) {
            provider.a();
        }
    }

    public final boolean c(MenuItem menuItem) {
        for (MenuProvider provider : this.b) {
            // The first provider that returns true ends the search.
            if (provider.d()) {
                return true;
            }
        }
        return false;
    }

    public final void d(Menu menu) {
        for (MenuProvider provider : this.b) {
            provider.b();
        }
    }

    /**
     * The runnable runs even when the provider was not held.
     */
    public final void e(MenuProvider provider) {
        this.b.remove(provider);
        // The provider's holder is removed and released along with the provider.
        a container = (a) this.c.remove(provider);
        if (container != null) {
            container.a();
        }
        this.a.run();
    }
}
