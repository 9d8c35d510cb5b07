/*
 * Queue of Messages guarded by one ReentrantLock, where mMessageCount holds one permit per queued
 * message so getNext can block for work. Its SemaphoreCondition lets go of the lock while waiting,
 * so producers can still add. An optional comparator turns adds of an equal message into no-ops.
 * Dummy mode nulls the list, after which adds are dropped and getNext returns null. Bulk
 * operations rebuild the list and then reset the permit count to its size.
 */
package se.synenia.media.reader.thread;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class MessageQueue {
	private static final String TAG = MessageQueue.class.getSimpleName();
	private String mName;

	//Message queue
	private List<Message> mMessageList = new LinkedList<Message>();
	private ReentrantLock mLock = new ReentrantLock();
	private SemaphoreCondition mMessageCount = new SemaphoreCondition(mLock, 0); // Number of messages on the list
	/**
	 * Starts at one. getNext adds a permit on entry and drains them all once it takes a message,
	 * so a clear or filter with skipDone blocks until the consumer is back inside getNext.
	 */
	private SemaphoreCondition mNotRunning = new SemaphoreCondition(mLock, 1); // Number of permitts means number of threads waiting inside getNext()

	private final MessageComparator mMessageComparator;

	public MessageQueue(final String queueName) {
		mName = queueName;
		mMessageComparator = null;
	}

	public MessageQueue(final String queueName, MessageComparator msgEqualizer) {
		mName = queueName;
		mMessageComparator = msgEqualizer;
	}

	/**
	 * Called with the lock held, which the reentrant lock allows it to take again. Each new
	 * message is compared with every queued one.
	 */
	private boolean canAdd(final Message msg) {
		if(mMessageComparator == null) {
			return true;
		} else { //Check that there is no equal messages in the queue
			try {
				mLock.lock();
				if(mMessageList == null) return false;

				for(Message m : mMessageList) {
					if(mMessageComparator.equal(msg, m)) return false;
				}
				return true;
			} finally {
				mLock.unlock();
			}
		}
	}

	/**
	 * Returns false in dummy mode or when an equal message is queued; addLast drops the message in
	 * the same cases without telling the caller.
	 */
	public boolean addFirst(final Message msg) {
		try {
			mLock.lock();
			if(mMessageList == null) return false;

			if(canAdd(msg) == false) return false;

			mMessageList.add(0, msg);


			mMessageCount.release();
			return true;
		} finally {
			mLock.unlock();
		}
	}

	public void addLast(final Message msg) {
		try {
			mLock.lock();
			if(mMessageList == null) return;
			if(canAdd(msg) == false) return;

			mMessageList.add(msg);
			mMessageCount.release();
		} finally {
			mLock.unlock();
		}
	}

	public void clear(final boolean skipDone, final MessageCallback callback) {
		try {
			mLock.lock();
			if(mMessageList == null) return;

			// The callback sees each discarded message under the lock, before the list is emptied.
			for( Message m : mMessageList) {
				callback.onMessage(m);
			}

			mMessageList.clear();
			mMessageCount.drainPermits();
			if(skipDone) {
				mNotRunning.acquire();
				mNotRunning.release();
			}
		} finally {
			mLock.unlock();
		}
	}

	public boolean contains(final MessageFilter filter) {
		try {
			mLock.lock();
			if(mMessageList == null) return false;

			for(Message m : mMessageList) {
				if(filter.accept(m) == true) return true;
			}
		} finally {
			mLock.unlock();
		}

		return false;
	}

	public void debugIterate(final MessageFilter debugVisit) {
		try {
			mLock.lock();
			if(mMessageList == null) return;

			for( Message m : mMessageList) {
				debugVisit.accept(m);
			}
		} finally {
			mLock.unlock();
		}
	}
	
	public void enteryDummyMode()
	{
		try {
			mLock.lock();
		    mMessageList = null;
		} finally {
			mLock.unlock();
		}
	}

	public Message getNext() {
		try {
			mLock.lock();
			if(mMessageList == null) return null;
			mNotRunning.release();
			// The loop waits again whenever a permit arrives while the list is empty.
			do {
				mMessageCount.acquire();

				// A permit may be acquired while the list is empty; log it and wait again

				if (mMessageList.isEmpty()){
					Log.w(TAG, "Message queue out of synch. Acquried empty message list.");
				}
				
			} while (mMessageList.isEmpty());

			Message msg = mMessageList.remove(0);
			// If no permit is drained, the message goes back to the front with its permit restored
			// and null is returned.
			int waiting = mNotRunning.drainPermits();
			if(waiting <= 0L) {
				mMessageList.add(0, msg);
				mMessageCount.release();
				return null;
			}
			return msg;
		} finally {
			mLock.unlock();
		}
	}

	public boolean isEmpty() {
		try {
			mLock.lock();
			if((mMessageList != null) && (!mMessageList.isEmpty()))
				return false;
			return true;
		} finally {
			mLock.unlock();
		}
	}
    public boolean isInDummyMode()
    {
    	try{
    		mLock.lock();
    		return mMessageList == null;
    	}finally{
    		mLock.unlock();
    	}
    }

	/**
	 * Stable split: with a filter matching B and D, [a, B, c, D] becomes [B, D, a, c]. The size is
	 * unchanged, so the permit count stays correct.
	 */
	public void prioritize(final MessageFilter predicate) {
		try {
			mLock.lock();
			if(mMessageList == null) return;

			List<Message> important = new LinkedList<Message>();
			List<Message> reg = new LinkedList<Message>();

			for(Message m : mMessageList) {
				if(predicate.accept(m) == true) {
					important.add(m);
				} else {
					reg.add(m);
				}
			}
			important.addAll(reg);
			mMessageList = important;
		} finally {
			mLock.unlock();
		}
	}

	/**
	 * The filter is inverted because filterMessageQueue keeps what it accepts; matching messages
	 * go to callback and are removed.
	 */
	public void remove(final MessageFilter predicate, final MessageCallback callback) {
		filterMessageQueue(false, new MessageFilter() {
			@Override
			public boolean accept(Message m) {
				return !predicate.accept(m);
			}
		}, callback);
	}

	private void filterMessageQueue(final boolean skipDone,
                                    final MessageFilter predicate,
                                    final MessageCallback killcallback)
	{
		try {
			mLock.lock();
			if(mMessageList == null) return;

			LinkedList<Message> quarantine = new LinkedList<Message>();
			//Process collect the ones selected by predicate
			for(Message m : mMessageList) {
				if(predicate.accept(m)) {
					quarantine.addLast(m);
				} else {
					killcallback.onMessage(m);
				}
			}

			// Permits are drained before one is released per kept message, so the count ends equal
			// to the new list size. For example, keeping 3 of 5 messages leaves 3 permits.
			mMessageList.clear();
			mMessageCount.drainPermits();

			if(skipDone) {
				mNotRunning.acquire();
				mNotRunning.release();
			}
			
			int size = quarantine.size();
			mMessageList = quarantine;

			//plus one to the counted messages
			while(size-- > 0) {
				mMessageCount.release();
			}
		} finally {
			mLock.unlock();
		}
	}

	public int size() {
		try {
			mLock.lock();
			return mMessageList == null ? 0 : mMessageList.size();
		} finally {
			mLock.unlock();
		}
	}

	/**
	 * Matching uses equals, which Message does not override, so only this exact object is removed.
	 * A permit is taken back only if one is free.
	 */
	public void remove(final Message message) {
		try {
			mLock.lock();
			if(mMessageList == null) return;

			if(mMessageList.remove(message))
				mMessageCount.tryAcquire();
		} finally {
			mLock.unlock();
		}
	}

	/**
	 * Returns the live list, or null in dummy mode, without taking the lock.
	 */
	public List<Message>getList()
	{
		return mMessageList;
	}
	public String getName()
	{
		return mName;
	}
	public void keepAllByType(final Class classType, final boolean skipDone, final MessageCallback callback) {
		filterMessageQueue(skipDone, new MessageFilter() {
			@Override
			public boolean accept(Message m) {
				return classType.equals(m.getClass());
			}
		}, callback);
	}


	/**
	 * Takes the queue's own lock so a caller can run several operations as one step; it must be
	 * paired with unlock on the same thread.
	 */
	public void lock()
	{
	       this.mLock.lock();
	}
	

	
	
	public void removeAllByType(final Class classType, final boolean skipDone, final MessageCallback callback) {
		filterMessageQueue(skipDone, new MessageFilter() {
			@Override
			public boolean accept(Message m) {
				return !classType.equals(m.getClass());
			}
		}, callback);
	}


	public void unlock()
	{
	       this.mLock.unlock();
	}
	
	

	public static interface MessageCallback {
		public void onMessage(final Message m);
	}

	public static interface MessageFilter {
		public boolean accept(final Message m);
	}

	public static interface MessageComparator {
		public boolean equal(final Message a, final Message b);
	}

}
