/*
 * Runs tasks on a shared four-thread scheduled pool or on the Android main looper, in three modes:
 * async returns at once, sync blocks the caller until the task ends, and after(ms) delays the
 * start. Each Runners pairs a background runner with a main-thread runner, and every runner wraps
 * the task in a RunnerTask whose handle reports the queued, running, done and cancelled flags.
 * Plain Runnables go through RunnableTask, so both overloads share one path.
 */
package se.synenia.media.reader.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Dispatch {
	public static final Runners async = new Runners(
			new Runner() {
				@Override
				public TaskHandler run(Task task) {
					HandledTask h = new RunnerTask(task);
					threadPoolExecutor.submit(h);
					return h.getHandler();
				}
			}, new Runner() {
				@Override
				public TaskHandler run(Task task) {
					HandledTask h = new RunnerTask(task);
					mainThreadHandler.post(h);
					return h.getHandler();
				}
			});

	/**
	 * Each sync runner hands RunnerTask a zero-permit semaphore that doRun releases in finally, so
	 * the caller wakes even when the task throws; if the wait is interrupted, the handle is
	 * returned without waiting further.
	 */
	public static final Runners sync = new Runners(
			new Runner() {
				@Override
				public TaskHandler run(final Task task) {
					Semaphore signal = new Semaphore(0);
					HandledTask h = new RunnerTask(task, signal);
					threadPoolExecutor.submit(h);
					try {
						signal.acquire();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return h.getHandler();
				}
			}, new Runner() {
				@Override
				public TaskHandler run(final Task task) {
					Semaphore signal = new Semaphore(0);
					HandledTask h = new RunnerTask(task, signal);
					// On the main thread the task runs inline, since posting it and then blocking
					// would stall the looper that has to run it.
					if(Looper.myLooper() == Looper.getMainLooper()) {
						h.run();
						return h.getHandler();
					} else {
						mainThreadHandler.post(h);
						try {
							signal.acquire();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return h.getHandler();
					}
				}
			});

	/**
	 * A background delay of zero or less submits at once. For example, after(500).bg(t) starts t
	 * about 500 ms later, while the main variant always goes through postDelayed.
	 */
	public static Runners after(final int milliSeconds) {
		return new Runners(
				new Runner() {
					@Override
					public TaskHandler run(Task task) {
						HandledTask h = new RunnerTask(task);
						if(milliSeconds > 0) {
							threadPoolExecutor.schedule(h, milliSeconds, TimeUnit.MILLISECONDS);
						} else {
							threadPoolExecutor.submit(h);
						}
						return h.getHandler();
					}
				}, new Runner() {
					@Override
					public TaskHandler run(Task task) {
						HandledTask h = new RunnerTask(task);
						mainThreadHandler.postDelayed(h, milliSeconds);
						return h.getHandler();
					}
				});
	}

	private static final String TAG = Dispatch.class.getSimpleName();
	private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	private static final ScheduledThreadPoolExecutor threadPoolExecutor = new ScheduledThreadPoolExecutor(4);

    /**
     * Drops pending posts on the shared main handler that are this exact Runnable object.
     */
    public static void removeCallbacks(final Runnable mHideRunnable) {
		mainThreadHandler.removeCallbacks( mHideRunnable ) ;
    }

    public static class Runners {
		public Runners(Runner bgRunner, Runner mainRunner) {
			this.bgRunner = bgRunner;
			this.mainRunner = mainRunner;
		}

		public final Runner bgRunner;
		public final Runner mainRunner;

		public TaskHandler bg(Runnable task) {
			return bgRunner.run(task);
		}

		public TaskHandler main(Runnable task) {
			return mainRunner.run(task);
		}

		public TaskHandler bg(Task task) {
			return bgRunner.run(task);
		}

		public TaskHandler main(Task task) {
			return mainRunner.run(task);
		}

	}

	public static abstract class Runner {
		public abstract TaskHandler run(Task task);
		public TaskHandler run(Runnable task) {
			return this.run(new RunnableTask(task));
		}
	};

	/**
	 * done becomes true only when job returns normally; stop does nothing, so a running Runnable
	 * cannot be stopped.
	 */
	public static class RunnableTask implements Task {
		public RunnableTask(Runnable job) {
			this.job = job;
		}
		public final Runnable job;
		public boolean done = false;
		@Override
		public void run() {
			job.run();
			this.done = true;
		}

		@Override
		public boolean completedSuccessfully() {
			return done;
		}

		@Override
		public void stop() {
		}
	}

	public static class RunnerTask extends HandledTask {
		private final Task task;
		/**
		 * Null for async and delayed runs; only the sync runners set it.
		 */
		private final Semaphore semaphore;
		private boolean success = false;

		public RunnerTask(Task task) {
			this.task = task;
			this.semaphore = null;
		}
		public RunnerTask(Task task, Semaphore sem) {
			this.task = task;
			this.semaphore = sem;
		}

		@Override
		public void stop() {
			super.stop();
			task.stop();
		}

		@Override
		public boolean completedSuccessfully() {
			return success;
		}

		/**
		 * Any Throwable is logged and turned into false, which run stores in done, so a failed
		 * task reports not done instead of throwing into the executor.
		 */
		@Override
		public boolean doRun() {
			try {
				task.run();
				success = true;
			} catch (Throwable e) {
				Log.e(TAG, e.getMessage(), e);
				return false;
			} finally {
				if(semaphore != null) semaphore.release();
			}
			return true;
		}
	}

	public static abstract class HandledTask implements Task {
		public abstract boolean doRun();
		public boolean enqueued = true;
		public boolean running = false;
		public boolean done = false;
		public boolean stopped = false; //Cooperative stop has been signaled
		public boolean canceled = false; //Cancel signaling

		@Override
		public void stop() {
			this.stopped = true;
		}

		/**
		 * Each call builds a new handle over the same flags. Cancel before run starts makes run
		 * return without doing the work, while cancel during a run only sets the cooperative
		 * stopped flag through stop.
		 */
		public TaskHandler getHandler() {
			return new TaskHandler() {
				@Override
				public boolean isInQueue() {
					return enqueued;
				}

				@Override
				public boolean isCancelled() {
					return canceled;
				}

				@Override
				public boolean isDone() {
					return done;
				}

				@Override
				public boolean isRunning() {
					return running;
				}

				@Override
				public void cancel() {
					canceled = true;
					stop();
				}
			};
		}

		@Override
		public void run() {
			// enqueued is cleared before the cancel check, so a cancelled task also stops
			// reporting itself as queued.
			enqueued=false;
			if(canceled) {
				running=false;
				return;
			}
			running=true;

			try {
				this.done = doRun();
			} finally {
				running = false;
			}
		}
	}

	/**
	 * done is set in finally, so it turns true even when doRun throws.
	 */
	public static abstract class SimpleTask implements Task {


		@Override
		public void run() {
			try {
				doRun();
			} finally {
				done = true;
			}
		}

		@Override
		public boolean completedSuccessfully() {
			return this.done;
		}

		public abstract void doRun();

		public boolean done = false;

		@Override
		public void stop() {
			// OVERRIDE ME
		}
	}
}
