/*
 * Forwards successful Response results to a SuccessListener, delivered through the given Executor
 * rather than on the thread that reports the result.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ResultDispatcher implements TaskResultListener {
   public final Object lock;
   public final Executor executor;
   public final SuccessListener listener;

   // Hands successful results to the executor, but only while a listener is set.
   @Override
   public final void onResult(Response result) {
      // Unsuccessful results are dropped without any notice.
      if (result.isSuccessful()) {
         synchronized(this.lock) {
            if (this.listener == null) {
               return;
            }
         }

         // The task captures the result, so the listener receives that same Response object.
         this.executor.execute(() -> this.listener.onSuccess(result));
      }

   }

   public ResultDispatcher(Executor executor, SuccessListener listener) {
      super();
      this.executor = executor;
      this.listener = listener;
      this.lock = new Object();
   }
}
