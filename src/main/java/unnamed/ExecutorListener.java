/*
 * Passes each unhandled response to its executor as a TaggedRunnable, but only while a listener is
 * present.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorListener implements TaskResultListener {

	public final Executor executor;
	public final ResponseCallback listener;
	public final Object lock;

	public ExecutorListener(Executor executor, ResponseCallback listener) {
		this.lock = new Object();
		this.executor = executor;
		this.listener = listener;
	}

	@Override
	public void onResult(Response response) {
		if (response.isHandled()) {
			return;
		}
		// The listener is read under lock; a handled response or a null listener drops the result
		// without touching the executor.
		synchronized (lock) {
			ResponseCallback callback = this.listener;
			if (callback == null) {
				return;
			}
		}
		this.executor.execute(new TaggedRunnable(this, response, 10));
	}
}
