/*
 * Default's released flag is volatile, so a write on one thread is seen by reads on other threads.
 */
package unnamed;

/**
 * Pool state of a FactoryPools.Poolable; the default one records whether it is released (lost
 * name).
 */
public abstract class StateVerifier {
    public static final class Default extends StateVerifier {
        public volatile boolean released;
    }
}
