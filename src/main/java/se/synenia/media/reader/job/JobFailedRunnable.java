/*
 * Runs one of several job callbacks chosen by selector. Selectors 0 and 1 both notify that a
 * FetchCompleteIssueJob has downloaded, and 2 requests its restart. Any other value calls onFailed
 * on a DownloadTemplateMediaJob.
 */
package se.synenia.media.reader.job;

public final class JobFailedRunnable implements Runnable {
    public final int selector;
    public final Object target;

    public JobFailedRunnable(Object object, int id) {
       this.selector = id;
       this.target = object;
    }

    @Override
    public final void run() {
       // The target must have the class the selector expects; otherwise the cast throws
       // ClassCastException.
       switch (this.selector) {
          case 0:
             FetchCompleteIssueJob job = (FetchCompleteIssueJob)this.target;
             FetchCompleteIssueJob.notifyDownloaded(job);
             break;
          case 1:
             job = (FetchCompleteIssueJob)this.target;
             FetchCompleteIssueJob.notifyDownloaded(job);
             break;
          case 2:
             job = (FetchCompleteIssueJob)this.target;
             FetchCompleteIssueJob.requestRestart(job);
             break;
          default:
             ((DownloadTemplateMediaJob)this.target).onFailed();
       }

    }
 }
