/*
 * Wraps a semaphore with an optional ReentrantLock, in the manner of a condition variable.
 * acquire() lets go of the lock while blocking for a permit and retakes it afterwards, so other
 * threads can release permits under that lock meanwhile. Without a lock, acquire simply waits.
 */
package se.synenia.media.reader.thread;

import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;

public class SemaphoreCondition {
	private final ReentrantLock mLock;
	private final Semaphore mSemaphore;
	
	public SemaphoreCondition(ReentrantLock lock, int permits) {
		mLock = lock;
		mSemaphore = new Semaphore(permits);
	}

	/**
	 * Uses no shared lock; acquire() waits on the semaphore alone.
	 */
	public SemaphoreCondition(int i) {
		mLock = null;
		mSemaphore = new Semaphore(i);
	}

	public void acquire() {
		if (mLock == null) {
			mSemaphore.acquireUninterruptibly();
			return;
		}
		// The caller must hold the lock, or unlock throws IllegalMonitorStateException.
		mLock.unlock();
		mSemaphore.acquireUninterruptibly();
		mLock.lock();
	}
	
	public boolean tryAcquire() {
		return mSemaphore.tryAcquire();
	}

	public boolean tryAcquire(int i) {
		return mSemaphore.tryAcquire(i);
	}

	public int availablePermits() {
		return mSemaphore.availablePermits();
	}

	public int drainPermits() {
		return mSemaphore.drainPermits();
	}

	public void release() {
		mSemaphore.release();
	}

}
