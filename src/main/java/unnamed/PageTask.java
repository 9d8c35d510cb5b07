/*
 * Defers one of two page callbacks as a Runnable. It forwards argument and waitTime unchanged to a
 * static lambda on the host's class, chosen by kind.
 */
package unnamed;

import se.synenia.media.reader.replica.ReplicaPageView;
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource;

public final class PageTask implements Runnable {
   public final Object host;
   public final int argument;
   // 0 runs the ReplicaPageView task, any other value the PagingDataSource task.
   public final int kind;
   public final int waitTime;

   public PageTask(Object host, int argument, int waitTime, int kind) {
      this.kind = kind;
      this.host = host;
      this.argument = argument;
      this.waitTime = waitTime;
   }

   @Override
   public final void run() {
      // The host is cast to the class that matches kind, so a mismatched pair throws
      // ClassCastException when run.
      switch(this.kind) {
         case 0:
            ReplicaPageView.lambda((ReplicaPageView)this.host, this.argument, this.waitTime);
            break;
         default:
            PagingDataSource.lambda((PagingDataSource)this.host, this.argument, this.waitTime);
      }
   }
}
