package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class z81 {
    /**
     * Copy-on-write lets the loops below keep iterating while providers are added or removed.
     */
    public final CopyOnWriteArrayList<e91> b = new CopyOnWriteArrayList<>();
    public final HashMap c = new HashMap();
    /**
     * Runs after every add and every removal.
     */
    public final Runnable a;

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

    public z81(Runnable runnable) {
        this.a = runnable;
    }

    public final void a(e91 provider) {
        this.b.add(provider);
        this.a.run();
    }

    public final void b(Menu menu, MenuInflater menuInflater) {
        for (e91 provider : this.b) {
            provider.a();
        }
    }

    public final boolean c(MenuItem menuItem) {
        for (e91 provider : this.b) {
            // The first provider that returns true ends the search.
            if (provider.d()) {
                return true;
            }
        }
        return false;
    }

    public final void d(Menu menu) {
        for (e91 provider : this.b) {
            provider.b();
        }
    }

    public final void e(e91 provider) {
        this.b.remove(provider);
        // The provider's holder is removed and released along with the provider.
        a container = (a) this.c.remove(provider);
        if (container != null) {
            container.a();
        }
        this.a.run();
    }
}
