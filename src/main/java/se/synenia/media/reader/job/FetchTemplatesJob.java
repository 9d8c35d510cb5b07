/*
 * Brings an issue's templates up to date in two stages. First, template info for the issue's
 * template names is requested and compared with the info stored for the title, and the new, newer
 * or missing entries are stored. Then a DownloadTemplateMediaJob fetches the media for those
 * entries. The progress record is marked after each stage, and the success strategy runs once
 * nothing is left to download or the media job reports its templates fetched.
 */
package se.synenia.media.reader.job;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;

public class FetchTemplatesJob extends IssueJob {

    private static final String TAG = "FetchArticlesJob";

    private final Issue                   mIssue;
    private final IssueProgressRecord     mProgressRecord;
    private final SuccessStrategy<Object> mSuccessStrategy;
    private final boolean                 mBackgroundCall;

    public FetchTemplatesJob(Issue issue,
                             IssueProgressRecord progressRecord,
                             Runnable doIfStopped,
                             SuccessStrategy<Object> successStrategy,
                             FailStrategy failStrategy,
                             boolean isBackgroundCall) {
        super(issue.getIdentifier(), doIfStopped, failStrategy);

        mIssue = issue;
        mProgressRecord = progressRecord;
        mSuccessStrategy = successStrategy;
        mBackgroundCall = isBackgroundCall;
    }

    private List<TemplateInfo> downloadTemplateInfo(Set<String> names) {
        List<TemplateInfo> templateInfos;

        PrenlyIssueManager prenlyIssueManager = PrenlyIssueManager.getInstance();
        // Exceptions from this request are not caught here but in updateTemplates; a failed
        // DataResult yields null instead.
        DataResult<List<TemplateInfo>> result = prenlyIssueManager.requestTemplateInfo(mIssueIdentifier,
                                                                                       new ArrayList<>(names),
                                                                                       mBackgroundCall);

        if (result.indicatesSuccess()) {
            templateInfos = result.getData();
        } else {
            templateInfos = null;
        }

        return templateInfos;
    }

    private List<TemplateInfo> getUpdatedInfoList(List<TemplateInfo> currentTemplates,
                                                  List<TemplateInfo> fetchedTemplates) {
        // Null means the info request failed, so nothing is marked for download or stored.
        if (fetchedTemplates == null) {
            return new ArrayList<>();
        }

        // Find new/changed/missing templates
        List<TemplateInfo> templatesToDownload = new ArrayList<>();
        for (TemplateInfo info : fetchedTemplates) {
            // Matching uses TemplateInfo equality through contains and indexOf, so the stored
            // entry used is the first equal one.
            if (currentTemplates.contains(info)) {
                TemplateInfo currentTemplate = currentTemplates.get(currentTemplates.indexOf(info));
                // Only a strictly newer lastModified counts as a new version: stored 10:00 and
                // fetched 11:00 flags and queues the template. Equal times fall through to the
                // files check on title id and checksum.
                if (currentTemplate.getLastModified().isBefore(info.getLastModified())) {
                    // New version exists. Set it anyway but set a flag.
                    info.setHasNewVersion(true);
                    templatesToDownload.add(info);
                } else if (!StorageUtils.isTemplateDownloaded(info.getTitleId(), info.getChecksum())) {
                    // Template is missing. Download it.
                    templatesToDownload.add(info);
                }
            } else {
                // New template info. Download it.
                templatesToDownload.add(info);
            }
        }
        // Unchanged templates whose files exist are left out, so the list holds only what needs
        // downloading.
        return templatesToDownload;
    }

    private List<TemplateInfo> updateTemplates(Issue issue) {
        Set<String> names = issue.getAllTemplateNames();
        List<TemplateInfo> updatedTemplates;

        if (ConnectivityUtils.isConnectedToInternet()) {
            List<TemplateInfo> currentTemplates =
                TemplateInfoDataSource.getTemplateInfoList(issue.getTitleId());
            List<TemplateInfo> fetchedTemplates = new ArrayList<>();

            try {
                // If the request throws, fetchedTemplates stays the empty list, so nothing is
                // queued and the job finishes as if up to date.
                fetchedTemplates = downloadTemplateInfo(names);
            } catch (Exception e) {
                AppLogger.logger.warn(e, "Could not download template");
            }
            updatedTemplates = getUpdatedInfoList(currentTemplates, fetchedTemplates);
            // Only the new, changed or missing entries are written, and the call is made even when
            // that list is empty.
            TemplateInfoDataSource.addTemplateInfoCollection(updatedTemplates);
        } else {
            // Offline, no stored info is read or written, and the job proceeds with nothing to
            // download.
            updatedTemplates = new ArrayList<>();
        }

        return updatedTemplates;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean onRun() throws Throwable {
        List<TemplateInfo> templatesToDownload = updateTemplates(mIssue);

        // The info stage is marked before the data stage, whether or not downloads follow.
        mProgressRecord.setTemplateInfoFetched(mIssueIdentifier);

        if (templatesToDownload.isEmpty()) {
            // No downloads, just finish.
            mProgressRecord.setTemplateDataFetched(mIssueIdentifier);
            mSuccessStrategy.invoke(null);
            return true;
        }

        // The stop check comes after the no-download exit, so a stopped job with nothing to
        // download still reports success.
        if (mStopped) {
            throw new InterruptedException("FetchIssueJob interrupted.");
        }

        List<DownloadTemplateMediaJob.TemplateMediaInfo> infos = new ArrayList<>(templatesToDownload.size());
        for (TemplateInfo templateInfo : templatesToDownload) {
            infos.add(new DownloadTemplateMediaJob.TemplateMediaInfo(templateInfo));
        }

        // The media job's run() is called directly on this thread. Its callbacks, not this
        // method's return value, deliver success or doFail(-1).
        new DownloadTemplateMediaJob(mIssue, mIssueIdentifier, mProgressRecord, infos, mBackgroundCall) {

            @Override
            public void onTemplatesFetched() {
                FetchTemplatesJob.this.mProgressRecord.setTemplateDataFetched(FetchTemplatesJob.this.mIssueIdentifier);
                FetchTemplatesJob.this.mSuccessStrategy.invoke(null);
            }

            @Override
            public void onFailed() {
                FetchTemplatesJob.this.doFail(-1);
            }
        }.run();

        return true;
    }

    @Override
    public String toString() {
        return TAG + ": " + mIssueIdentifier;
    }
}
