/*
 * Forwards a task's outcome into a TaskState: success sets the result, failure sets the exception,
 * and cancellation marks the state canceled. onDispatch hands the task to the executor wrapped in
 * a ListenerDispatch with code 6 when mode is 0 and code 7 for any other mode. The other three
 * callbacks behave the same for every mode.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskCompletionRelay implements OnSuccessListener, OnFailureListener, OnCanceledListener, TaskCompletionListener {
    public final int mode;
    public final Executor executor;
    public final Object value;
    public final TaskState completion;

    /**
     * The argument order differs from the field order: mode is passed last.
     */
    public TaskCompletionRelay(Executor executor, Object value, TaskState completion, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.value = value;
        this.completion = completion;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0:
                this.completion.setResult(result);
                return;
            default:
                this.completion.setResult(result);
                return;
        }
    }

    @Override
    public final void onDispatch(Task task) {
        switch (this.mode) {
            case 0:
                // The relay passes itself and the task along; the code 6 or 7 is passed unchanged
                // and has no other use in this class.
                this.executor.execute(new ListenerDispatch(this, task, 6));
                return;
            default:
                this.executor.execute(new ListenerDispatch(this, task, 7));
                return;
        }
    }

    @Override
    public final void onCanceled() {
        switch (this.mode) {
            case 0:
                this.completion.setCanceled();
                return;
            default:
                this.completion.setCanceled();
                return;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.mode) {
            case 0:
                this.completion.setException(exception);
                return;
            default:
                this.completion.setException(exception);
                return;
        }
    }
}
