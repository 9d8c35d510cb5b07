package se.synenia.media.reader.thread;

import java.util.concurrent.Semaphore;

/**
 * Binary semaphore built on a fair counting semaphore.
 */
public class BinarySemaphore {
	/**
	 * Holds at most one permit; release() never raises it above one.
	 */
	private final Semaphore countingSemaphore;

	/**
	 * To initiate the binary semaphore.
	 */
	public BinarySemaphore(boolean isTrue) {
		// True starts with the permit available, false starts with it taken.
		if(isTrue) {
			// Fair mode hands the permit to waiting threads in arrival order.
			countingSemaphore = new Semaphore(1, true);
		} else {
			countingSemaphore = new Semaphore(0, true);
		}
	}

	/**
	 * Release the semaphore. Will never increment past true.
	 */
	public synchronized void release() {
		int availablePermits = countingSemaphore.availablePermits();
		if(availablePermits != 1) {
			countingSemaphore.release();
		}
	}

	/**
	 * Same as {@link Semaphore#acquire()}
	 */
	public void acquire() throws InterruptedException {
		countingSemaphore.acquire();
	}

	/**
	 * Same as {@link Semaphore#tryAcquire()}
	 */
	public boolean tryAcquire() {
		return countingSemaphore.tryAcquire();
	}

	/**
	 * Same as {@link Semaphore#acquireUninterruptibly()}
	 */
	public void acquireUninterruptibly() {
		countingSemaphore.acquireUninterruptibly();
	}

	public int availablePermits() {
		return countingSemaphore.availablePermits();
	}

}
