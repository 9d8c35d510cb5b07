/*
 * Runs queued Runnable jobs one at a time on a single dedicated thread that drains a MessageQueue
 * until it reads a stop message. startThread and stopThread block on semaphores until the worker
 * has finished init or has left its loop, so callers see the thread either ready or done. A
 * JobComparator decides when two Runnables count as the same job; addLast uses it to skip a job
 * equal to the one now running. JobFilter-based calls (prioritize, containsJob, remove) only ever
 * match ThreadMessage jobs, never interrupt or stop messages.
 */
package se.synenia.media.reader.thread;

import android.util.Log;

import java.util.List;
import java.util.concurrent.Semaphore;

public abstract class WorkerThread implements Runnable
{
    private static final String TAG = WorkerThread.class.getSimpleName();
    private final Thread mThread;
    private final MessageQueue mMessageQueue;
    /**
     * Released once by run after init returns; startThread waits on it.
     */
    private final Semaphore mStartSemaphore = new Semaphore(0);
    /**
     * Released by run's finally block; stopThread waits on it, so it returns after the loop has
     * ended but possibly before finit has finished.
     */
    private final Semaphore mRunSemaphore = new Semaphore(0);
    private final JobComparator mJobComparator;

    private boolean mStopped = false;
    /**
     * True only while the worker sits inside getNext waiting for a message.
     */
    private boolean mIdle = false;
    private String mName;
    /**
     * Written by the worker as it takes and finishes each message; the job-inspection methods read
     * it under the queue lock.
     */
    private Message mCurrentMessage = null;

    /**
     * Type 0 is handled inside processNextMessage itself and never reaches onMsg.
     */
    private static final int MSG_STOP_THREAD = 0;

    public static class MessageInterrupt extends Message
    {
        public final Runnable mRunnable;

        public MessageInterrupt(Runnable runnable, boolean synchronous)
        {
            super(MSG_RUNNABLE_INTERRUPT, synchronous);
            mRunnable = runnable;
        }
    }

    public static class ThreadMessage extends Message
    {
        public final Runnable mRunnable;

        public ThreadMessage(Runnable runnable, boolean synchronous)
        {
            super(MSG_RUNNABLE, synchronous);
            mRunnable = runnable;
        }
    }

    public static final int MSG_RUNNABLE = 1;
    public static final int MSG_RUNNABLE_INTERRUPT = 2;

    public WorkerThread(String name)
    {
        mName = name;
        // The "||" prefix marks the thread as waiting and ">>" as busy; processNextMessage
        // switches between them around each wait.
        mThread = new Thread(this, "||" + mName);
        mMessageQueue = new MessageQueue(mName);
        mJobComparator = WorkerThread::isSameJob;
    }

    /**
     * Creates a worker thread with a custom JobComparator, used to compare runnables
     * to see if they intend to do the same work.
     *
     * @param name name of thread
     * @param jobComparator The comparator
     */
    public WorkerThread(String name, JobComparator jobComparator)
    {
        mName = name;
        mThread = new Thread(this, "||" + mName);
        mJobComparator = jobComparator;
        // Only this constructor hands the queue an equality test; the name-only constructor builds
        // the queue without one.
        mMessageQueue = new MessageQueue(mName, (m1, m2) -> equalMessages(m1, m2));
    }

    public abstract void finit();

    public int getQueueSize()
    {
        return mMessageQueue.size();
    }

    public String getThreadName()
    {
        return mThread.getName();
    }

    public abstract void init();

    public void interrupt()
    {
        mThread.interrupt();
    }

    public boolean isCurrent()
    {
        return Thread.currentThread() == mThread;
    }

    public boolean isIdle() { return mIdle; }

    public boolean isStopped()
    {
        return mStopped;
    }

    public void lowPriority()
    {
        mThread.setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * Two ThreadMessages are equal when the comparator says their Runnables do the same job, so
     * with the default comparator two messages wrapping one Runnable instance are equal; any other
     * pair, such as a MessageInterrupt, is equal only to itself.
     */
    private boolean equalMessages(Message m1, Message m2)
    {
        if ((m1 instanceof ThreadMessage) && (m2 instanceof ThreadMessage))
        {
            ThreadMessage tm1 = (ThreadMessage)m1;
            ThreadMessage tm2 = (ThreadMessage)m2;
            return mJobComparator.equals(tm1.mRunnable, tm2.mRunnable);
        }
        return m1 == m2;
    }


    /*
     * Default job comparison: the same job only if it is the same Runnable instance.
     */
    private static boolean isSameJob(Runnable r1, Runnable r2)
    {
        return r1 == r2;
    }

    /**
     * Runs both message kinds the same way; catching Exception here means a failing job is logged
     * and the loop carries on with the next message.
     */
    public void onMsg(Message msg)
    {
        try
        {
            int type = msg.mType;
            switch (type)
            {
                case MSG_RUNNABLE:
                    ThreadMessage tm = (ThreadMessage) msg;
                    tm.mRunnable.run();
                    break;
                case MSG_RUNNABLE_INTERRUPT:
                    MessageInterrupt mi = (MessageInterrupt) msg;
                    mi.mRunnable.run();
                    break;
            }
        }
        catch (Exception e)
        {
            Log.e("SyneniaReader", "WorkerThread(" + mName + ").onMsg(" + String.valueOf(msg.mType) + ") exception: ");
            Log.e("SyneniaReader", Log.getStackTraceString(e));
        }
    }

    /**
     * Returns false only for the stop message, which ends run's loop; a null from getNext or any
     * exception returns true so the loop keeps going.
     */
    public boolean processNextMessage()
    {
        try
        {
            mThread.setName("||" + mName);
            mIdle = true;
            mCurrentMessage = mMessageQueue.getNext();
            mIdle = false;
            mThread.setName(">>" + mName);
            if (mCurrentMessage == null)
            {
                return true;
            }

            // The stop message sets mStopped, so the loop condition also stays false if
            // processNextMessage were reached again.
            if (mCurrentMessage.mType == MSG_STOP_THREAD)
            {
                Log.i(TAG, "WorkerThread " + mThread.getName() + ": STOPPING THREAD!");
                mStopped = true;
                return false;
            }

            onMsg(mCurrentMessage);
            return true;
        }
        catch (Exception e)
        {
            String message = e.getMessage() == null ? "" : e.getMessage();
            Log.e(TAG, "WorkerThread " + mThread.getName() + ": " + (message.isEmpty() ? "<No message>" : message));
            Log.e(TAG, Log.getStackTraceString(e));
            return true;
        }
        finally
        {
            // Always signal the current message as done, even after an exception.
            Message doneMessage = mCurrentMessage;
            mCurrentMessage = null;
            if (doneMessage != null)
                doneMessage.signalDone();
        }
    }

    @Override
    public void run()
    {
        try
        {
            // init runs on the worker thread before the start semaphore is released, so
            // startThread returns only after init has completed.
            init();
            mStartSemaphore.release();

            // Stops when mStopped is set or processNextMessage returns false; both happen on the
            // stop message.
            for (; (!mStopped) && processNextMessage(); )
            {
            }
        }
        catch (Exception e)
        {
            Log.e("SyneniaReader", "WorkerThread " + mThread.getName() + ": " + e.getMessage());
        }
        finally
        {
            // Put the MessageQueue in dummy mode before finit processing.
            mMessageQueue.enteryDummyMode();
            mRunSemaphore.release();
            finit();
        }
    }

    public void startThread()
    {
        // Reset before start so the loop in run does not exit at once after an earlier stop.
        mStopped = false;
        mThread.setName(">>" + mName);
        mThread.start();
        mStartSemaphore.acquireUninterruptibly();
    }

    public void stopThread()
    {
        // Pending jobs are dropped first, so the stop message queued next is handled before any
        // other queued work; the job already running still finishes.
        clearMessageQueue();
        mMessageQueue.addLast(new Message(MSG_STOP_THREAD));
        mThread.interrupt();
        mRunSemaphore.acquireUninterruptibly();
    }

    public void stopThread(OnJobRemovedListener onJobRemovedListener)
    {
        clearMessageQueue(onJobRemovedListener);
        mMessageQueue.addLast(new Message(MSG_STOP_THREAD));
        mThread.interrupt();
        mRunSemaphore.acquireUninterruptibly();
    }

    public void addLast(Runnable runnable)
    {
        addLast(runnable, false);
    }

    /**
     * Holds the queue lock across the whole batch; each per-item addLast takes the same lock again
     * for its duplicate check.
     */
    public void addLast(List<Runnable> runnables)
    {
        try
        {
            mMessageQueue.lock();
            for (Runnable runnable : runnables)
            {
                addLast(runnable);
            }
        }
        finally
        {
            mMessageQueue.unlock();
        }
    }

    /**
     * Only the running job is compared here; if it matches, the new Runnable is dropped and
     * nothing is queued.
     */
    public void addLast(Runnable runnable, boolean synchronous)
    {
        try
        {
            mMessageQueue.lock();
            if (mCurrentMessage instanceof ThreadMessage)
            {
                Runnable currentJob = ((ThreadMessage)mCurrentMessage).mRunnable;
                if (mJobComparator.equals(runnable, currentJob)) return;
            }
        }
        finally
        {
            mMessageQueue.unlock();
        }
        Message newMessage = new ThreadMessage(runnable, synchronous);
        mMessageQueue.addLast(newMessage);
        // synch is only called from other threads; the worker never calls it on a message it has
        // just queued for itself.
        if (Thread.currentThread() != mThread)
            newMessage.synch();
    }

    public void prioritize(JobFilter jobFilter)
    {
        mMessageQueue.prioritize(new JobMessageFilter(jobFilter));
    }

    public boolean containsJob(JobFilter jobFilter)
    {
        try
        {
            mMessageQueue.lock();
            JobMessageFilter jobMessageFilter = new JobMessageFilter(jobFilter);
            // Checks the running job first, then the queue; accept returns false for a null
            // current message because it fails the instanceof test.
            return jobMessageFilter.accept(mCurrentMessage) || mMessageQueue.contains(jobMessageFilter);
        }
        finally
        {
            mMessageQueue.unlock();
        }
    }

    public Runnable getCurrentJob()
    {
        try
        {
            mMessageQueue.lock();
            if (mCurrentMessage instanceof ThreadMessage)
            {
                return ((ThreadMessage) mCurrentMessage).mRunnable;
            }
            else return null;
        }
        finally
        {
            mMessageQueue.unlock();
        }
    }

    /**
     * Remove matching Jobs from the Queue.
     */
    public void remove(JobFilter jobFilter, OnJobRemovedListener onJobRemoved)
    {
        // The listener gets only the Runnables of removed ThreadMessages; any other removed
        // messages are not reported.
        mMessageQueue.remove(new JobMessageFilter(jobFilter),
                message ->
                {
                    if (message instanceof ThreadMessage)
                    {
                        onJobRemoved.onJobRemoved(((ThreadMessage)message).mRunnable);
                    }
                });
    }

    public void clearMessageQueue()
    {
        // The first argument to clear is true exactly when the caller is not the worker thread.
        if (Thread.currentThread() == mThread)
            mMessageQueue.clear(false, unused -> {});
        else
            mMessageQueue.clear(true, unused -> {});
    }

    /**
     * Same as clearMessageQueue, except each cleared ThreadMessage's Runnable is passed to the
     * listener.
     */
    public void clearMessageQueue(OnJobRemovedListener onJobRemovedListener)
    {
        if (Thread.currentThread() == mThread)
            mMessageQueue.clear(false, message ->
            {
                if (message instanceof ThreadMessage)
                {
                    onJobRemovedListener.onJobRemoved((((ThreadMessage) message).mRunnable));
                }
            });
        else
            mMessageQueue.clear(true, message ->
            {
                if (message instanceof ThreadMessage)
                {
                    onJobRemovedListener.onJobRemoved((((ThreadMessage) message).mRunnable));
                }
            });
    }

    public void debugIterateMessageQueue(MessageQueue.MessageFilter messageFilter)
    {
        mMessageQueue.debugIterate(messageFilter);
    }

    public static class JobMessageFilter implements MessageQueue.MessageFilter
    {
        private final JobFilter mJobFilter;

        public JobMessageFilter(JobFilter jobFilter)
        {
            mJobFilter = jobFilter;
        }

        @Override
        public boolean accept(Message m)
        {
            // Non-job messages such as MessageInterrupt and the stop message never match, so
            // filters cannot reorder, remove or detect them.
            if (!(m instanceof ThreadMessage))
                return false;
            Runnable r = ((ThreadMessage)m).mRunnable;
            return mJobFilter.accept(r);
        }
    }

    public interface OnJobRemovedListener
    {
        void onJobRemoved(Runnable job);
    }

}
