/*
 * Three ways to settle a task: a result, an exception, or cancellation.
 */
package unnamed;

/**
 * The outcome of a task that is being completed.
 */
public interface TaskState {
    void setResult(Object result);

    void setException(Exception exception);

    void setCanceled();
}
