package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Runnable that only reads a field of the alarm receiver and does nothing else.
 */
public final class AlarmWarmupTask implements Runnable {

    public static final AlarmWarmupTask INSTANCE = new AlarmWarmupTask();

    /**
     * Reading the static field forces the receiver class to be loaded and initialized; the value
     * is thrown away.
     */
    public final void run() {
        int i = AlarmManagerSchedulerBroadcastReceiver.a;
    }
}
