/*
 * Serves as a base for tasks that cannot be stopped: subclasses supply only run, since stop is
 * final and does nothing.
 */
package se.synenia.media.reader.thread;

/**
 * A task that ignores stop requests: once started it runs to its end. It does not track its own
 * end; the handler that runs it does.
 */
public abstract class UnstoppableTask implements Task {

    @Override
    public boolean completedSuccessfully() {
        return false;
    }

    @Override
    public final void stop() {
        // Not stoppable
    }
}
