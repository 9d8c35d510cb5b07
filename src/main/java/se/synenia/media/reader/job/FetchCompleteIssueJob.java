/*
 * Fetches an issue in full on one thread: it checks access, then fetches the main issue, its
 * insert issues, and their articles, document schemas and templates. Each step runs synchronously
 * as a sub-task, and isStopped is checked between steps. During a registration pass it records
 * every media in the progress record and fills the lookup maps used for prioritization. When media
 * download is requested, it builds one job per replica spread and one per article or section,
 * orders them by reading mode and drains them one at a time, while the synchronized prioritize
 * methods may reorder the queue from other threads. Sub-task failures go through
 * onFailStrategyTriggered, which stops the job, and the finally block reports completion on the
 * main thread.
 */
package se.synenia.media.reader.job;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueMedia;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Page;
import se.synenia.domain.model.ReadingMode;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.IssueFetchFailedEvent;
import se.synenia.media.reader.event.MediaFetchedEvent;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.replica.ReplicaPageCallback;
import se.synenia.media.reader.replica.ReplicaPageMediaCallback;
import se.synenia.media.reader.service.OnPageMediaListener;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;
import unnamed.HtmlJoiner;

/**
 * Fetches an issue with its inserted issues, articles, document schemas and templates, then optionally downloads
 * all their media.
 */
public class FetchCompleteIssueJob extends FetchIssueBase {
  public static final String TAG = FetchCompleteIssueJob.class.getSimpleName();

  /**
   * Listener for the caller: onIssueReady fires once the issue is usable for its reading mode,
   * onFail on a sub-task failure, onDownloaded on the main thread when run() ends, and restart is
   * forwarded from sub-tasks.
   */
  public interface Callback {
    void onAccessDenied();

    void onFail();

    void onIssueReady(Issue issue);

    void hideProgressBar();

    void onDownloaded();

    void restart();
  }

  private final boolean downloadMedia;
  private final boolean backgroundCall;
  private final Callback callback;
  /**
   * Maps a replica spread position to the media ids of its page images, so prioritizeReplicaSpread
   * can find their jobs; the main and insert issues share this key space, so ids from equal
   * positions land in one list.
   */
  private final SparseArray<List<String>> spreadPosToMediaIdMap = new SparseArray<>();
  /**
   * Maps an article or section id to a media id; each media of a part overwrites the previous one,
   * so only the last media of each part is kept.
   */
  private final SparseArray<String> partIdToChecksumMap = new SparseArray<>();
  /**
   * Maps a media id to the first queued job containing it; it is filled under the lock before
   * downloadingMedia becomes true.
   */
  private final Map<String, DownloadMediaJob> checksumToJobMap = new HashMap<>();
  /**
   * Pending media jobs in run order; prioritizeMediaJobs replaces the list and nextMediaJob takes
   * from its head, both under this object's lock.
   */
  private List<DownloadMediaJob> mediaJobs = new LinkedList<>();
  /**
   * Ids asked for before the queue exists; each call replaces the previous collection, and it is
   * applied once when the download starts.
   */
  private Collection<String> prerunPrioritizedChecksums;
  /**
   * The sub-task now running, logged when a failure strategy fires.
   */
  private Task currentTask = null;
  /**
   * Until this is true, prioritize calls are deferred instead of reordering an incomplete queue.
   */
  private boolean downloadingMedia = false;

  public FetchCompleteIssueJob(IssueIdentifier identifier,
                               boolean backgroundCall,
                               boolean downloadMedia,
                               Callback callback) {
    super(identifier, callback::hideProgressBar);
    this.backgroundCall = backgroundCall;
    this.downloadMedia = downloadMedia;
    this.callback = callback;
  }

  @Override
  public FailStrategy createFailStrategy() {
    // Sub-tasks receive this through getFailStrategy(), so any failure of theirs reaches
    // onFailStrategyTriggered with its type code.
    return this::onFailStrategyTriggered;
  }

  @Override
  public void run() {
    // Stays false unless the whole media queue drains without a stop; only then does the finally
    // block mark the issue downloaded and offline.
    boolean mediaDone = false;
    try {
      if (handleAccessDenied()) {
        return;
      }

      Issue mainIssue = fetchMainIssue();
      if (isStopped() || mainIssue == null) {
        return;
      }

      fetchInsertIssues(mainIssue);
      if (isStopped()) {
        return;
      }

      // The main issue comes first and its inserts follow; every later step walks this list in
      // that order.
      List<Issue> allIssues = new ArrayList<>();
      allIssues.add(mainIssue);
      allIssues.addAll(mainIssue.getInsertedIssues());

      fetchArticles(allIssues);
      if (isStopped()) {
        return;
      }

      // Registration pass: all media are added to the progress record before any download, so
      // totals are known up front. For example, a spread at position 3 with two page images adds
      // two entries and appends both ids under key 3.
      for (Issue issue : allIssues) {
        if (isStopped()) {
          return;
        }

        IssueIdentifier issueId = issue.getIdentifier();
        iterateReplicaPages(issue, new ReplicaPageMediaCallback() {
          @Override
          public void onMedia(ReplicaSpread spread, ReplicaPage page, Media media) {
            getProgressRecord().addMediaEntry(issueId, media.getId(), (int) media.getSize());

            //Save page to spread mapping, to be able to prioritize on spread level
            int spreadPos = issue.getReplicaSpreadPosition(spread);
            List<String> mediaIds = spreadPosToMediaIdMap.get(spreadPos);
            if (mediaIds == null) {
              mediaIds = new ArrayList<>();
              spreadPosToMediaIdMap.put(spreadPos, mediaIds);
            }
            mediaIds.add(media.getId());
          }
        });

        // For the background download, register media so we can track the progress.
        iterateArticleMedia(issue, (partId, mediaList) -> addPartMediaEntries(issueId, partId, mediaList));
        for (String schema : DownloadDocumentSchemasJob.collectSchemas(issue)) {
          // Schemas are registered with a fixed size of 256 instead of a measured one.
          getProgressRecord().addMediaEntry(issueId, schema, 256);
        }
      }

      IssueUtil issueUtil = IssueUtil.INSTANCE;
      // A replica reader is reported ready here, before schemas and templates are fetched; HTML
      // mode is only reported after fetchTemplates.
      if (issueUtil.getReadingMode(mainIssue) == ReadingMode.REPLICA) {
        if (callback != null) {
          callback.onIssueReady(mainIssue);
        }
      }

      fetchDocumentSchemas(allIssues);
      if (isStopped()) {
        return;
      }

      fetchTemplates(allIssues);
      if (isStopped()) {
        return;
      }

      if (issueUtil.getReadingMode(mainIssue) == ReadingMode.HTML) {
        if (callback != null) {
          callback.onIssueReady(mainIssue);
        }
      }

      if (downloadMedia) {
        // Article media are grouped per article or section id, and replica images are grouped per
        // spread.
        SparseArray<List<IssueMedia>> spreadToMediaMap = collectArticleMedia(allIssues);
        List<DownloadArticleMediaJob> articleMediaJobs = createArticleMediaJobs(getProgressRecord(), spreadToMediaMap);
        List<List<IssueMedia>> batchedSpreadMedia = collectReplicaMedia(allIssues);
        List<DownloadIssueMediaJob> replicaImageJobs = createReplicaMediaJobs(getProgressRecord(), batchedSpreadMedia);

        // Guards the queue, the map and the flag against prioritize calls from other threads.
        synchronized (this) {
          // Any other reading mode adds no jobs, so nothing is downloaded.
          switch (issueUtil.getReadingMode(mainIssue)) {
            case REPLICA:
              // Let the replica load first!
              mediaJobs.addAll(replicaImageJobs);
              mediaJobs.addAll(articleMediaJobs);
              break;
            case HTML:
              // Let the article texts load first!
              mediaJobs.addAll(articleMediaJobs);
              mediaJobs.addAll(replicaImageJobs);
              break;
          }

          // A media that appears in several jobs maps to the earliest one in queue order, so
          // prioritizing it moves that job.
          for (DownloadMediaJob job : mediaJobs) {
            for (Media media : job.getMediaList()) {
              if (!checksumToJobMap.containsKey(media.getId())) {
                checksumToJobMap.put(media.getId(), job);
              }
            }
          }

          downloadingMedia = true;

          // Applies requests that arrived before the queue existed, now that checksumToJobMap can
          // resolve them.
          if (prerunPrioritizedChecksums != null && !prerunPrioritizedChecksums.isEmpty()) {
            prioritizeMediaJobs(prerunPrioritizedChecksums);
          }
        }

        // Each job is taken under the lock but run outside it, so prioritize calls can reorder the
        // remaining jobs during a download; once stopped, the remaining jobs are not run.
        for (Job job = nextMediaJob(); job != null; job = nextMediaJob()) {
          if (!isStopped()) {
            job.run();
          } else {
            break;
          }
        }
        mediaDone = !isStopped();
      }
    } catch (Exception e) {
      AppLogger.log.warn(Log.getStackTraceString(e));
    } finally {
      if (downloadMedia && mediaDone) {
        IssueInfoCache.getWriter(getIssueIdentifier())
          .setMediaDownloaded(true)
          .setAvailableOffline(true)
          .setDownloadedDate(new DateTime())
          .commit();
      }

      // This runs on every exit, including the early returns, so the progress record and the
      // service never keep this job.
      getProgressRecord().setAllFetched();
      IssueDownloadService.removeJob(this);

      setSuccess(!isStopped());

      // Posted to the main thread because it touches the current Activity.
      Dispatch.async.main(this::notifyDownloadFinished);
    }
  }

  private boolean handleAccessDenied() {
    //Does the user still have access to that title?
    if (!checkAccessForIssue().blockingGet()) {
      if (callback != null) {
        callback.onAccessDenied();
        callback.hideProgressBar();
      }
      return true;
    }
    return false;
  }

  private Issue fetchMainIssue() {
    // A one-element array lets the lambda hand back the issue; it stays null if none is delivered,
    // and run() then returns.
    Issue[] result = new Issue[1];
    currentTask = new FetchIssueJob(getIssueIdentifier(),
      getProgressRecord(),
      this::restart,
      issue -> result[0] = issue,
      getFailStrategy(),
      backgroundCall);
    currentTask.run();
    return result[0];
  }

  private void fetchInsertIssues(Issue issue) {
    // A stop returns before setInsertedIssues, so the issue keeps whatever inserted list it
    // already had.
    List<Issue> insertIssues = new ArrayList<>();
    for (InsertIssue entry : issue.getInsertIssues()) {
      if (isStopped()) {
        return;
      }
      currentTask = new FetchIssueJob(entry.getIssueIdentifier(),
        getProgressRecord(),
        this::restart,
        insertIssues::add,
        getFailStrategy(),
        backgroundCall);
      currentTask.run();
    }
    issue.setInsertedIssues(insertIssues);
  }

  private void fetchArticles(List<Issue> issues) {
    for (Issue issue : issues) {
      if (!isStopped()) {
        currentTask = new FetchArticlesJob(issue,
          getProgressRecord(),
          this::restart,
          FetchCompleteIssueJob::onArticlesFetched,
          getFailStrategy(),
          backgroundCall);
        currentTask.run();
      } else {
        return;
      }
    }
  }

  /**
   * Result consumer that ignores the value.
   */
  private static void onArticlesFetched(Void noValue) {
  }

  private void fetchTemplates(List<Issue> allIssues) {
    for (Issue issue : allIssues) {
      if (!isStopped()) {
        IssueUtil issueUtil = IssueUtil.INSTANCE;
        // Issues that need no templates are skipped, so their cache entry is not marked
        // text-downloaded here.
        if (!issueUtil.requiresTemplates(issue)) {
          continue;
        }

        currentTask = new FetchTemplatesJob(issue,
          getProgressRecord(),
          this::restart,
          value -> IssueInfoCache.getWriter(issue.getIdentifier())
            .setTextDownloaded(true)
            .commit(),
          getFailStrategy(),
          backgroundCall);
        currentTask.run();
      } else {
        return;
      }
    }
  }

  private void fetchDocumentSchemas(List<Issue> allIssues) {
    for (Issue issue : allIssues) {
      if (!isStopped()) {
        currentTask = new DownloadDocumentSchemasJob(issue,
          getProgressRecord(),
          this::restart,
          FetchCompleteIssueJob::onSchemasFetched,
          getFailStrategy(),
          backgroundCall);
        currentTask.run();
      } else {
        return;
      }
    }
  }

  private static void onSchemasFetched(Object result) {
  }

  /**
   * type is the failure code passed by the sub-task's fail strategy.
   */
  private void onFailStrategyTriggered(int type) {
    // 31414 signals a missing network connection
    if (type == 31414) {
      EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause());
    }

    // If the service tracks no record for this issue, only the network event is posted: no cache
    // update, callback or stop.
    if (IssueDownloadService.getRecord(getIssueIdentifier()) == null) {
      return;
    }
    AppLogger.log.d("Tasks failed: %s", currentTask);

    IssueInfoCache.getWriter(getIssueIdentifier())
      .setAvailableOffline(false)
      .commit();

    IssueDownloadService.removeJob(this);
    if (callback != null) {
      callback.onFail();
    }

    // After stop(), isStopped is true, so run() returns at its next check and its finally block
    // still runs.
    stop();

    EventBus.getDefault().post(new IssueFetchFailedEvent(getIssueIdentifier()));
  }

  private SparseArray<List<IssueMedia>> collectArticleMedia(List<Issue> allIssues) {
    // Per-page id sets mean a media listed twice for one page is queued once; mediaMap keeps one
    // IssueMedia per id, and the last issue seen wins.
    SparseArray<Set<String>> mediaIdSet = new SparseArray<>();
    Map<String, IssueMedia> mediaMap = new HashMap<>();

    for (Issue issue : allIssues) {
      OnPageMediaListener collector = (pageId, mediaList) -> {
        Set<String> ids = mediaIdSet.get(pageId);
        if (ids == null) {
          ids = new HashSet<>();
          mediaIdSet.put(pageId, ids);
        }
        for (Media media : mediaList) {
          if (!media.canBeDownloaded()) {
            AppLogger.log.warn("Article contains media which cannot be downloaded!");
            continue;
          }
          ids.add(media.getId());
          mediaMap.put(media.getId(), new IssueMedia(issue.getIdentifier(), media));
        }
      };
      iterateArticleMedia(issue, collector);
    }

    SparseArray<List<IssueMedia>> result = new SparseArray<>();
    // Turns the id sets into lists of IssueMedia keyed by article or section id; set iteration
    // order is unspecified, so the order within a list is not fixed.
    for (int i = 0; i < mediaIdSet.size(); i++) {
      int pageId = mediaIdSet.keyAt(i);
      Set<String> keys = mediaIdSet.get(pageId);
      List<IssueMedia> mediaValues = new ArrayList<>();
      for (String key : keys) {
        mediaValues.add(mediaMap.get(key));
      }
      result.put(pageId, mediaValues);
    }

    return result;
  }

  private static void iterateArticleMedia(Issue issue, OnPageMediaListener receiver) {
    Map<Integer, List<Article>> multipartChildren = issue.getArticleChildrenMap();
    List<Media> allArticlePartMedia = new ArrayList<>();
    for (int i = 0; i < issue.getPageCount(); i++) {
      Page page = issue.getPageByPosition(i);
      if (page.isArticle()) {
        int pageId = page.getArticle().getId();
        // One list is cleared and refilled for each article, so a receiver must copy it to keep
        // it; both receivers here only read it during the call.
        allArticlePartMedia.clear();
        allArticlePartMedia.addAll(page.getArticle().getMedia());

        // Multipart children are merged, so a page reports one list for all its parts: an article
        // with 2 images and one child with 1 image reports 3.
        if (multipartChildren.containsKey(pageId)) {
          // Add even all next-parts (descendants) media to the article
          for (Article next : multipartChildren.get(pageId)) {
            allArticlePartMedia.addAll(next.getMedia());
          }
        }

        receiver.onPageMedia(pageId, allArticlePartMedia);


      } else if (page.isSection()) {
        // Sections report their own media under the section id; pages that are neither article nor
        // section are skipped.
        receiver.onPageMedia(page.getSection().getId(), page.getSection().getMedia());
      }
    }
  }

  private List<List<IssueMedia>> collectReplicaMedia(List<Issue> allIssues) {
    List<List<IssueMedia>> batchedSpreadMedia = new ArrayList<>();
    for (Issue issue : allIssues) {
      iterateReplicaPages(issue, new ReplicaPageCallback() {
        // One batch per spread: onEndSpread hands over a non-empty batch and starts a new one, so
        // a spread without images adds no batch.
        private List<IssueMedia> batch = new ArrayList<>();

        @Override
        public void onNewSpread() {
          if (!batch.isEmpty()) {
            batch = new ArrayList<>();
          }
        }

        @Override
        public void onMedia(ReplicaSpread spread, ReplicaPage page, Media media) {
          batch.add(new IssueMedia(issue.getIdentifier(), media));
        }

        @Override
        public void onEndSpread() {
          if (!batch.isEmpty()) {
            batchedSpreadMedia.add(batch);
            batch = new ArrayList<>();
          }
        }
      });
    }
    return batchedSpreadMedia;
  }

  /**
   * Calls onNewSpread and onEndSpread around each spread, and onMedia only for pages that have an
   * image.
   */
  private static void iterateReplicaPages(Issue issue, ReplicaPageCallback callback) {
    for (ReplicaSpread spread : issue.getReplicaSpreads()) {
      callback.onNewSpread();
      for (ReplicaPage page : spread.getPages()) {
        Media image = page.getImageMedia();
        if (image != null) {
          callback.onMedia(spread, page, image);
        }
      }
      callback.onEndSpread();
    }
  }

  private List<DownloadArticleMediaJob> createArticleMediaJobs(IssueProgressRecord progressRecord,
                                                               SparseArray<List<IssueMedia>> spreadToMediaMap) {
    List<DownloadArticleMediaJob> articleMediaJobs = new ArrayList<>();
    for (int i = 0; i < spreadToMediaMap.size(); i++) {
      int pageId = spreadToMediaMap.keyAt(i);
      List<IssueMedia> mediaList = spreadToMediaMap.get(pageId);

      if (mediaList.isEmpty()) {
        continue;
      }
      // The job is tied to the issue of the list's first entry.
      IssueIdentifier issueIdentifier = mediaList.get(0).issueId;
      List<Media> mediaValues = ArrayUtils.convert(mediaList, FetchCompleteIssueJob::extractMedia);
      DownloadArticleMediaJob articleMediaJob = new DownloadArticleMediaJob(issueIdentifier, HtmlJoiner.concatInt("", pageId), mediaValues, backgroundCall) {
        @Override
        public boolean mediaDownloaded(Media media) {
          // Progress is updated and the fetched event posted only when the base class reports the
          // media as downloaded.
          if (super.mediaDownloaded(media)) {
            progressRecord.setMediaFetched(issueIdentifier, media.getId());
            MediaFetchedEvent.post(media, false);
            return true;
          } else {
            return false;
          }
        }

        @Override
        public void onFailed(Throwable t) {
          // log error
          AppLogger.log.d("Article media download failed: %s", Log.getStackTraceString(t));
        }

        @Override
        public void onMediaFetched(Media media, boolean downloaded) {
          // Media reported here are marked fetched in the progress record, even if downloaded is
          // false.
          progressRecord.setMediaFetched(issueIdentifier, media.getId());
        }

        @Override
        public void onDone() {
        }
      };

      articleMediaJobs.add(articleMediaJob);
    }
    return articleMediaJobs;
  }

  private static Media extractMedia(IssueMedia issueMedia) {
    return issueMedia.media;
  }

  private List<DownloadIssueMediaJob> createReplicaMediaJobs(IssueProgressRecord progressRecord, List<List<IssueMedia>> batchedSpreadMedia) {
    List<DownloadIssueMediaJob> replicaImageJobs = new ArrayList<>();
    for (List<IssueMedia> batch : batchedSpreadMedia) {
      if (batch.isEmpty()) {
        continue;
      }
      IssueIdentifier issueIdentifier = batch.get(0).issueId;
      // Each spread job saves into the issue's media directory and marks each downloaded image in
      // the progress record.
      DownloadIssueMediaJob imageMediaJob = new DownloadIssueMediaJob(issueIdentifier.getTitleId(), 0, backgroundCall, batch, new DownloadIssueMediaJob.Adapter() {

        @Override
        public void onMediaDownloaded(Media media) {
          progressRecord.setMediaFetched(issueIdentifier, media.getId());
          MediaFetchedEvent.post(media, false);
        }

        @Override
        public String getTargetPathForSavingFile() {
          return StorageUtils.getMediaDir(issueIdentifier);
        }

        @Override
        public void onJobFinished() {
        }

        @Override
        public void onMediaCompleted(Media media, boolean downloaded) {
        }
      }, false);
      replicaImageJobs.add(imageMediaJob);
    }
    return replicaImageJobs;
  }

  /**
   * Prioritizes the media download of the pages that has the given page ids. If the media download has not
   * started yet, the ids are stored and applied when it starts.
   *
   * @param pageIds the page ids of the media to prioritize
   */
  public synchronized void prioritizeArticleJobs(Collection<Integer> pageIds) {
    // Page ids with no registered media are skipped, and each page contributes at most one id
    // because partIdToChecksumMap keeps one per part.
    Set<String> mediaIds = new HashSet<>();
    for (int pageId : pageIds) {
      String id = partIdToChecksumMap.get(pageId);
      if (id == null) {
        continue;
      }
      mediaIds.add(id);
    }
    prioritizeMediaJobs(mediaIds);
  }

  /**
   * Prioritizes the download of the media that has the given media ids. If the media download has not
   * started yet, the ids are stored and applied when it starts.
   *
   * @param mediaIds the media ids to add to the top of the queue
   */
  public synchronized void prioritizeMediaJobs(Collection<String> mediaIds) {
    if (mediaIds == null) {
      return;
    }
    if (!downloadingMedia) {
      //Media jobs not started yet, store ids and handle later
      this.prerunPrioritizedChecksums = mediaIds;
      return;
    }
    // Matching jobs move to the front in the iteration order of the ids, and the rest keep their
    // order behind them: queue [A,B,C] with ids for C then A becomes [C,A,B]. A job named twice is
    // moved once, because the second remove returns false.
    List<DownloadMediaJob> jobsToAdd = new ArrayList<>();
    for (String mediaId : mediaIds) {
      DownloadMediaJob job = checksumToJobMap.get(mediaId);
      if (job == null) {
        continue;
      }
      if (mediaJobs.remove(job)) {
        jobsToAdd.add(job);
      }
    }
    jobsToAdd.addAll(mediaJobs);
    mediaJobs = jobsToAdd;
  }

  /**
   * Prioritizes the download of a particular replica spread
   *
   * @param spreadPosition the position of the replica spread that should be prioritized
   */
  public synchronized void prioritizeReplicaSpread(int spreadPosition) {
    List<String> mediaIds = spreadPosToMediaIdMap.get(spreadPosition);
    if (mediaIds != null) {
      prioritizeMediaJobs(mediaIds);
    }
  }

  /**
   * Returns null once the queue is empty, which ends the drain loop in run().
   */
  private synchronized DownloadMediaJob nextMediaJob() {
    if (mediaJobs.isEmpty()) {
      return null;
    }
    return mediaJobs.remove(0);
  }

  private void addPartMediaEntries(IssueIdentifier issueIdentifier, int partId, List<Media> mediaList) {
    for (Media media : mediaList) {
      getProgressRecord().addMediaEntry(issueIdentifier, media.getId(), (int) media.getSize());
      // Overwrites any earlier media of the same part, so the last one wins.
      partIdToChecksumMap.put(partId, media.getId());
    }
  }

  private void notifyDownloadFinished() {
    // Hides the progress dialog only when the start page is the current activity.
    Activity topActivity = SyneniaReaderApplication.getCurrentActivity();
    if (topActivity instanceof StartPageActivity) {
      StartPageActivity startpage = (StartPageActivity) topActivity;
      startpage.hideProgressDialog();
    }
    if (callback != null) {
      callback.onDownloaded();
    }
  }

  /**
   * Sub-tasks call this through their restart hook, and it only forwards the call to the caller.
   */
  private void restart() {
    if (callback != null) {
      callback.restart();
    }
  }
}
