/*
 * Runs one of two FetchCompleteIssueJob steps for a job: action 0 runs processIssue, while action
 * 1 and any other value run completeIssue.
 */
package unnamed;

import se.synenia.media.reader.job.FetchCompleteIssueJob;

public final class FetchCompleteIssueRunnable implements Runnable {
   public final int action;
   public final FetchCompleteIssueJob job;

   public FetchCompleteIssueRunnable(FetchCompleteIssueJob job, int action) {
      this.action = action;
      this.job = job;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            FetchCompleteIssueJob.processIssue(this.job);
            return;
         case 1:
            FetchCompleteIssueJob.completeIssue(this.job);
            return;
         // An unknown action falls back to completeIssue, the same as action 1.
         default:
            FetchCompleteIssueJob.completeIssue(this.job);
            return;
      }
   }
}
