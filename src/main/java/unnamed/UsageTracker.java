/*
 * Records daily usage and runs id-fetch and flush jobs on a private single-thread background
 * executor, returning Play services Tasks. recordUsage checks stored state against the current
 * time and, when a record is due, saves the formatted date and marks it recorded. fetchId and
 * flush return an already-completed Task when the context is unavailable, and flush does the same
 * when there are no handlers.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class UsageTracker implements FetchIdProvider, UsageRecorder {
   public final Provider<UsageStorage> storageProvider;
   public final Set<UsageHandler> handlers;
   public final Executor executor;
   public final Provider<SessionInfo> sessionProvider;
   public final Context context;
   public static final int DEFAULT_VALUE = 0;

   public UsageTracker(Context context, final String name, Set<UsageHandler> handlers, Provider<SessionInfo> sessionProvider) {
      super();
      // Each get() builds a new UsageStorage for the given context and name; the provider keeps no
      // instance.
      Provider<UsageStorage> storage = () -> new UsageStorage(context, name);
      // Zero core threads, one maximum and an unbounded queue mean jobs run one at a time in
      // submission order, and the idle thread exits after 30 seconds.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), ThreadFactories.DEFAULT_FACTORY);
      this.storageProvider = storage;
      this.handlers = handlers;
      this.executor = executor;
      this.sessionProvider = sessionProvider;
      this.context = context;
   }

   @Override
   public final Task<String> fetchId() {
      if (!ContextUtils.isAvailable(context)) {
         // Completes at once with an empty string without using the executor.
         return Tasks.forResult("");
      } else {
         return Tasks.call(executor, new FetchIdTask(this));
      }
   }

   @Override
   public final synchronized UsageRecorder.Result recordUsage() {
      long now = System.currentTimeMillis();
      UsageStorage storage = storageProvider.get();
      boolean shouldRecord;
      synchronized (storage) {
         shouldRecord = storage.shouldRecord(now);
      }

      if (shouldRecord) {
         synchronized (storage) {
            String date = storage.formatDate(System.currentTimeMillis());
            // commit() writes synchronously, so the date is persisted before markRecorded runs;
            // the method-level lock serializes concurrent callers.
            storage.preferences.edit().putString("last-used-date", date).commit();
            storage.markRecorded(date);
         }

         // GLOBAL reports that a new record was saved; NONE means shouldRecord declined for this
         // time.
         return UsageRecorder.Result.GLOBAL;
      }
      return UsageRecorder.Result.NONE;
   }

   public final Task<Void> flush() {
      // With no handlers or an unavailable context, the result is a Task already completed with
      // null, and the executor is skipped.
      if (handlers.size() <= 0) {
         return Tasks.forResult(null);
      } else if (!ContextUtils.isAvailable(context)) {
         return Tasks.forResult(null);
      } else {
         return Tasks.call(executor, new FlushTask(this));
      }
   }
}
