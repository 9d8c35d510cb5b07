/*
 * Callback contract for a task that reports its start, its progress activity, a success with a
 * result, and completion.
 */
package unnamed;

public interface ResultCallback<T> {
    public void onStart();

    public void onSuccess(T result);

    public void onProgress(boolean active);

    public void onComplete(T result, boolean finished);
}
