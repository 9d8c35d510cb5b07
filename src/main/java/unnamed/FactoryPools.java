package unnamed;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;
import android.util.Log;

/**
 * Provides factory methods for Pool classes.
 */
public final class FactoryPools {
    public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Pool that creates instances through the factory when empty and resets nothing on release.
     */
    public static <T extends Poolable> Pool<T> createPool(int maxPoolSize,
                                                          Factory<T> factory) {
        SimplePool<T> pool = new SimplePool<T>(maxPoolSize);
        // The cast holds for any T because NOOP_RESETTER ignores its argument.
        Resetter<T> resetter = ((Resetter<T>) (Resetter<?>) NOOP_RESETTER);
        return new SynchronizedPool<>(pool, factory, resetter);
    }

    /**
     * Allows classes to reset their state before being returned back into the pool to be reused.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Wraps a pool, creating new instances through the factory when it is empty and
     * resetting instances before they are released back.
     *
     * @param <T> The type of the object that will be pooled.
     */
    public static final class SynchronizedPool<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public SynchronizedPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T reused = pool.acquire();
            // A new instance is made only when the wrapped pool has none, and this is logged at
            // VERBOSE under the tag FactoryPools.
            if (reused == null) {
                reused = ((T) factory.create());
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", LogMessagesKt.newStringBuilder("Created new ").append(reused.getClass()).toString());
                }
            }

            // Marks the instance as in use before handing it out; release sets the flag back to
            // true.
            if (reused instanceof Poolable) {
                ((StateVerifier.Default) ((Poolable) reused).getPoolState()).released = false;
            }

            return reused;
        }

        @Override
        public boolean release(T instance) {
            // Flags the instance as released before resetting it and returns the wrapped pool's
            // result.
            if (instance instanceof Poolable) {
                ((StateVerifier.Default) ((Poolable) instance).getPoolState()).released = true;
            }

            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * Interface for the poolable objects.
     */
    public interface Poolable {
        StateVerifier getPoolState();
    }

    /**
     * Creates new instances of the given class when the pool is empty.
     *
     * @param <T> The type of object that will be created.
     */
    public interface Factory<T> {
        T create();
    }
}
