/*
 * Completion and errors pass to the observer unchanged, on the thread the source signals from;
 * only the subscribe step runs on the scheduler. The emitter holds two disposables, the upstream
 * one in itself and the scheduled work in task, and disposing it cancels both.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the upstream source from a task run on the given scheduler.
 */
public final class SchedulingSubscription extends Completable {

	public final CompletableSource upstream;
	public final Scheduler scheduler;

	public SchedulingSubscription(CompletableSource upstream, Scheduler scheduler) {
		this.upstream = upstream;
		this.scheduler = scheduler;
	}

	@Override
	public final void subscribeActual(CompletableObserver observer) {
		SchedulingEmitter parent = new SchedulingEmitter(observer, upstream);
		// onSubscribe comes before scheduling, so the observer can dispose even before run
		// subscribes upstream.
		observer.onSubscribe(parent);
		Disposable scheduled = scheduler.scheduleDirect(parent);
		// If disposal already happened, replace finds task disposed and disposes the scheduled
		// work instead of storing it.
		DisposableHelper.replace(parent.task, scheduled);
	}

	public static final class SchedulingEmitter extends AtomicReference<Disposable> implements
			CompletableObserver, Disposable, Runnable {

		public final CompletableObserver downstream;
		public final CompletableSource source;
		public final SequentialDisposable task;

		public SchedulingEmitter(CompletableObserver downstream, CompletableSource source) {
			this.downstream = downstream;
			this.source = source;
			this.task = new SequentialDisposable();
		}

		@Override
		public void dispose() {
			DisposableHelper.dispose(this);
			DisposableHelper.dispose(task);
		}

		@Override
		public void onSubscribe(Disposable d) {
			// Set only once; after dispose, a late upstream disposable is disposed at once.
			DisposableHelper.setOnce(this, d);
		}

		@Override
		public boolean isDisposed() {
			// Reflects only the upstream reference, not task.
			return DisposableHelper.isDisposed(get());
		}

		@Override
		public void onComplete() {
			downstream.onComplete();
		}

		@Override
		public void onError(Throwable e) {
			downstream.onError(e);
		}

		@Override
		public void run() {
			source.subscribe(this);
		}
	}
}
