/*
 * Each instance carries one response and the owner whose current listener receives it.
 */
package unnamed;

/**
 * Delivers a response to an ExecutorListener's callback on the executor's thread.
 */
public final class TaggedRunnable implements Runnable {
    public final ExecutorListener owner;
    public final Response response;
    public final int tag;

    public TaggedRunnable(ExecutorListener owner, Response response, int tag) {
        this.owner = owner;
        this.response = response;
        this.tag = tag;
    }

    @Override
    public void run() {
        ResponseCallback callback;
        // Only the read is locked. The callback runs outside the lock, and if the listener was
        // cleared in the meantime, the response is dropped.
        synchronized (this.owner.lock) {
            callback = this.owner.listener;
        }
        if (callback != null) {
            callback.onResponse(this.response);
        }
    }
}
