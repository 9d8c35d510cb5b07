package unnamed;

/**
 * Represents some computation or side effect, performed without value return.
 */
public interface Action {
    /**
     * Perform the Action.
     */
    void call();

    /**
     * NoOp Action. Does nothing.
     */
    final class NoOpAction implements Action {

        /**
         * Shared instance; the class has no state, so one is enough.
         */
        public static final NoOpAction INSTANCE = new NoOpAction();

        @Override
        public final void call() {
        }
    }
}
