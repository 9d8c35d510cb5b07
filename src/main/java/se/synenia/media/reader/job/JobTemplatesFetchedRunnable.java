/*
 * Dispatches on selector to a job callback. Selectors 0 and 1 both call notifyDownloaded, and 2
 * calls requestRestart, all for a FetchCompleteIssueJob. Any other value calls onTemplatesFetched
 * on a DownloadTemplateMediaJob.
 */
package se.synenia.media.reader.job;

public final class JobTemplatesFetchedRunnable implements Runnable {
    public final int selector;
    public final Object target;

    public JobTemplatesFetchedRunnable(Object object, int id) {
       this.selector = id;
       this.target = object;
    }

    @Override
    public final void run() {
       // The cast in each branch fails with ClassCastException if target does not match the type
       // that selector expects.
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
             ((DownloadTemplateMediaJob)this.target).onTemplatesFetched();
       }

    }
 }
