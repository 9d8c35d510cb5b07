/*
 * Carries an integer type and, when built as a waiter, a zero-permit semaphore. The sender's
 * synch() blocks until the consumer calls signalDone(); without a semaphore, both calls do
 * nothing.
 */
package se.synenia.media.reader.thread;

import java.util.concurrent.Semaphore;

public class Message {
	public final int mType;
	public final Semaphore mSemaphore;

	public Message(int type, boolean waiter) {
		mType = type;
		mSemaphore = (waiter ? new Semaphore(0) : null);
	}

	public Message(int type) {
		mType = type;
		mSemaphore = null;
	}

	public void signalDone() {
		if(mSemaphore != null) {
			mSemaphore.release();
		}
	}

	public void synch() {
		if(mSemaphore != null) {
			mSemaphore.acquireUninterruptibly();
		}
	}

	@Override
	public String toString() {
		return "";
	}

}
