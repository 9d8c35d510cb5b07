/*
 * run checks cancellation first and then success, and calls exactly one of the relay's three
 * callbacks.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Passes a completed task's outcome to a TaskCompletionRelay on the relay's executor.
 */
public final class ListenerDispatch implements Runnable {
    public final TaskCompletionRelay relay;
    public final Task task;
    public final int kind;

    public ListenerDispatch(TaskCompletionRelay relay, Task task, int kind) {
        this.relay = relay;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Cancellation is checked first because a canceled task is not successful and would
        // otherwise reach onFailure.
        if (this.task.isCanceled()) {
            this.relay.onCanceled();
        } else if (this.task.isSuccessful()) {
            this.relay.onSuccess(this.task.getResult());
        } else {
            this.relay.onFailure(this.task.getException());
        }
    }
}
