/*
 * Coordinates fetching, opening and bundle-downloading of issues, and keeps process-wide static
 * state about what is in flight. Callers build an IssueSpecifier through forIssue, optionally
 * narrow it to an article or page, then get an IssueFetcher whose methods route either to
 * fetchIssue, which registers a FetchCompleteIssueJob in jobMap keyed by identifier, or to
 * downloadIssueBundle, which tracks its DownloadIssueBundleJob in issueDownloadsInProgress. Job
 * callbacks are adapted into the Callback interface; for opens they also clear the entry added to
 * the opening set and post OpenIssueEvent. Two BehaviorSubjects publish copies of the download
 * list and the opening set, and only the opening set is exposed, read-only, through
 * issueOpenInProgressFlow. Replica page and spread downloads skip all this tracking: they run a
 * DownloadIssueMediaJob directly and save the issue as JSON when it finishes.
 */
package se.synenia.media.reader.service.issuedownloadservice;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMedia;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.media.reader.event.OpenIssueEvent;
import se.synenia.media.reader.job.DownloadIssueBundleJob;
import se.synenia.media.reader.job.DownloadIssueMediaJob;
import se.synenia.media.reader.job.FetchCompleteIssueJob;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.replica.ReplicaSearchBoxes;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;
import unnamed.JsonMapperProvider;

/**
 * All state is static, so every caller in the process shares one job map, one download list and
 * one opening set; methods that read or write jobMap or fetchingIdentifier are synchronized on the
 * class.
 */
@SuppressWarnings("WeakerAccess")
public class IssueDownloadService {
    /**
     * Identifiers whose bundle download has been scheduled and has not yet reported success or
     * failure; being an ArrayList, scheduling the same identifier twice keeps two entries, and
     * each remove drops only one of them.
     */
    private static final List<IssueIdentifier> issueDownloadsInProgress = new ArrayList<IssueIdentifier>();
    /**
     * Receives a fresh copy of the list after every change, so subscribers hold snapshots that
     * later edits do not alter; it starts with an empty list, which a new subscriber receives at
     * once.
     */
    private static final BehaviorSubject<List<IssueIdentifier>> issueDownloadsInProgressSubject = BehaviorSubject.createDefault(new ArrayList<>());
    /**
     * Openings waiting for their issue; the set is replaced by a new copy on every change rather
     * than mutated in place.
     */
    private static final BehaviorSubject<Set<OpeningIssue>> issueOpenInProgressSubject = BehaviorSubject.createDefault(new HashSet<>());
    /**
     * Read-only view of the opening set, assigned in the static block below.
     */
    public static Observable<Set<OpeningIssue>> issueOpenInProgressFlow;

    /**
     * Non-null only while fetchIssue or downloadIssueBundle is scheduling a job, since both set it
     * first and reset it after posting.
     */
    private static IssueIdentifier fetchingIdentifier = null;
    /**
     * Holds at most one FetchCompleteIssueJob per identifier; a later registration for the same
     * identifier replaces the earlier entry.
     */
    private static final Map<IssueIdentifier, FetchCompleteIssueJob> jobMap;

    /**
     * Stops the registered fetch job if there is one, and does nothing otherwise; the map entry
     * stays, so getRecord and the prioritize methods still find the job until removeJob is called.
     */
    public static synchronized void cancelJob(IssueIdentifier identifier) {
        FetchCompleteIssueJob job = jobMap.get(identifier);
        if (job != null) {
            job.stop();
        }
    }

    /**
     * Marks the identifier as downloading, posts a DownloadIssueBundleJob through
     * ApiRequestHandler and adapts its callback onto the caller's, clearing the download list as
     * results arrive.
     */
    private static synchronized void downloadIssueBundle(final IssueIdentifier issueIdentifier,
                                                         final boolean fromSchedule,
                                                         final Callback callback) {
        fetchingIdentifier = issueIdentifier;
        // The identifier is added before the job is posted, so the job's removal always comes
        // after it, however quickly the job reports back.
        notifyJobWasScheduledForExecution(issueIdentifier, callback);
        ApiRequestHandler.postRequest(new DownloadIssueBundleJob(issueIdentifier, fromSchedule, new DownloadIssueBundleJob.Callback() {
            @Override
            public void onDownloaded(IssueIdentifier[] issueIdentifiers) {
                // A successful job may report several identifiers; each is removed with its own
                // emission, so a bundle of three yields three snapshots before
                // callback.onDownloaded runs once.
                for (IssueIdentifier issueIdentifier : issueIdentifiers) {
                    issueDownloadsInProgress.remove(issueIdentifier);
                    issueDownloadsInProgressSubject.onNext(new ArrayList<>(issueDownloadsInProgress));
                }
                callback.onDownloaded(issueIdentifiers);
            }

            @Override
            public void onFail(Throwable t) {
                // On failure only the identifier this call added is removed.
                issueDownloadsInProgress.remove(issueIdentifier);
                issueDownloadsInProgressSubject.onNext(new ArrayList<>(issueDownloadsInProgress));
                callback.onFail(t);
            }

            @Override
            public void hideProgressBar() {
                callback.hideProgressBar();
            }


            @Override
            public void onAccessDenied() {
                callback.onAccessDenied();
            }

            @Override
            public void onDownloadProgress(long loaded, long total) {
                callback.onDownloadProgress(loaded, total);
            }

            @Override
            public void onDownloadStarted() {
                callback.onDownloadStarted();
            }

            @Override
            public void restart() {
                // restart runs the whole method again, so the identifier is added to the list once
                // more and a new job is posted with the same flag and callback.
                downloadIssueBundle(issueIdentifier, fromSchedule, callback);
            }

        }));
        // Reset after posting; code running on this thread inside postRequest can read the
        // identifier through getFetchingIdentifier, while other threads wait on the class lock and
        // then read null.
        fetchingIdentifier = null;
    }

    /**
     * Downloads the image of one replica page into the issue's media directory, without touching
     * jobMap or the download list; it returns without doing anything when the issue has no
     * identifier, the page is null or the page has no image media.
     */
    public static void downloadReplicaPage(final Issue issue,
                                           final ReplicaPage replicaPage,
                                           boolean fromSchedule,
                                           final MediaDownloadedListener listener) {
        final IssueIdentifier identifier = issue.getIdentifier();
        if (identifier == null) return; // nothing we can do for an unknown Issue.
        if (replicaPage == null) return; // nothing to get.
        final Media media = replicaPage.getImageMedia();
        if (media == null) return; //Nothing to download
        Collection<IssueMedia> issueMediaCollection = DownloadIssueMediaJob.singleton(identifier, media);
        int articleId = 0; // replica does not care about this. No articles in replica.
        DownloadIssueMediaJob job = new DownloadIssueMediaJob(identifier.getTitleId(), articleId, fromSchedule, issueMediaCollection,
                new DownloadIssueMediaJob.Adapter() {

                    @Override
                    public String getTargetPathForSavingFile() {
                        return StorageUtils.getMediaDir(identifier);
                    }

                    @Override
                    public void onJobFinished() {
                        // If serialization throws, the error is logged and saveIssueToDisk is
                        // still called, with json left null.
                        String json = null;
                        try {
                            json = JsonMapperProvider.get().writeValueAsString(issue);
                        } catch (JsonProcessingException jpe) {
                            AppLogger.logger.error(jpe, "Unable to convert issue to json: ");
                        }
                        StorageUtils.saveIssueToDisk(identifier, json);
                    }

                    @Override
                    public void onMediaDownloaded(Media loadedMedia) {
                        // The page's own media object takes the downloaded type when the ids
                        // match, and that page object rather than loadedMedia is handed to the
                        // listener.
                        Media replicaMedia = replicaPage.getImageMedia();
                        if (replicaMedia != null && replicaMedia.getId().equals(loadedMedia.getId())) {
                            replicaMedia.setType(loadedMedia.getType());
                        }
                        listener.onMediaDownloaded(replicaMedia);

                    }

                    @Override
                    public void onMediaCompleted(Media completedMedia, boolean success) {
                    }
                }, false);

        // AsyncTask.execute runs the job on Android's serial background executor, unlike
        // downloadReplicaSpread, which uses the repository queue.
        AsyncTask.execute(job);
    }

    /**
     * Downloads the images of every page of a spread in one job posted to the repository's
     * immediate queue; pages without image media are skipped, so a spread whose pages all lack
     * media still posts a job with an empty list.
     */
    public static void downloadReplicaSpread(final Issue issue,
                                             final ReplicaSpread replicaSpread,
                                             boolean fromSchedule,
                                             final MediaDownloadedListener listener) {
        final IssueIdentifier identifier = issue.getIdentifier();
        if (identifier == null) return; // nothing we can do for an unknown Issue.
        if (replicaSpread == null) return; // nothing to get.
        List<IssueMedia> mediaList = new ArrayList<>();
        for (ReplicaPage page : replicaSpread.getPages()) {
            final Media media = page.getImageMedia();
            if (media != null) {
                mediaList.add(new IssueMedia(identifier, media));
            }
        }
        int articleId = 0; // replica does not care about this. No articles in replica.
        DownloadIssueMediaJob job = new DownloadIssueMediaJob(identifier.getTitleId(), articleId, fromSchedule, mediaList,
                new DownloadIssueMediaJob.Adapter() {

                    @Override
                    public String getTargetPathForSavingFile() {
                        return StorageUtils.getMediaDir(identifier);
                    }

                    @Override
                    public void onJobFinished() {
                        String json = null;
                        try {
                            json = JsonMapperProvider.get().writeValueAsString(issue);
                        } catch (JsonProcessingException jpe) {
                            AppLogger.logger.error(jpe, "Unable to convert issue to json: ");
                        }
                        StorageUtils.saveIssueToDisk(identifier, json);
                    }

                    @Override
                    public void onMediaDownloaded(Media loadedMedia) {
                        // Every page whose media id matches takes the type, so two pages sharing
                        // one media are both updated; the listener then receives loadedMedia
                        // itself.
                        for (ReplicaPage page : replicaSpread.getPages()) {
                            Media replicaMedia = page.getImageMedia();
                            if (replicaMedia != null && replicaMedia.getId().equals(loadedMedia.getId())) {
                                replicaMedia.setType(loadedMedia.getType());
                            }
                        }
                        listener.onMediaDownloaded(loadedMedia);
                    }

                    @Override
                    public void onMediaCompleted(Media completedMedia, boolean success) {
                    }

                }, false);
        RepositoryFactory.INSTANCE.obtainRepo().postImmediateRequest(job);
    }

    /**
     * Only one fetch per identifier runs at a time: a second call for an identifier that already
     * has a registered job returns at once after hideProgressBar, which clears an opening
     * registered by the caller.
     */
    private static synchronized void fetchIssue(final IssueIdentifier contextIssueIdentifier,
                                                final IssueIdentifier issueIdentifier,
                                                final int partId,
                                                final int articleId,
                                                final int spreadId,
                                                final int pageNr,
                                                final boolean downloadMedia,
                                                final boolean fromSchedule,
                                                final Callback callback) {
        // getRecord takes the class lock again, which Java allows because this thread already
        // holds it; only a non-null progress record from a registered job stops a second fetch
        // here.
        IssueProgressRecord record = getRecord(issueIdentifier);
        if (record != null) {
            callback.hideProgressBar();
            return; // Already being fetched.
        }
        fetchingIdentifier = issueIdentifier;
        // The adapter reports results with this call's own context identifier, part, article and
        // page number; spreadId is carried only so that restart can repeat the request.
        FetchCompleteIssueJob fetchIssueJob = new FetchCompleteIssueJob(issueIdentifier, fromSchedule, downloadMedia, new FetchCompleteIssueJob.Callback() {
            @Override
            public void hideProgressBar() {
                callback.hideProgressBar();
            }

            @Override
            public void onAccessDenied() {
                callback.onAccessDenied();
            }

            @Override
            public void onFail() {
                callback.onFail(new Throwable()); // we lack an actual exception here.
            }

            @Override
            public void onIssueReady(Issue issue) {
                callback.onIssueReady(contextIssueIdentifier, issue, partId, articleId, pageNr);
            }

            @Override
            public void onDownloaded() {
                // The single requested identifier is wrapped in a one-element array to fit
                // Callback.onDownloaded.
                callback.onDownloaded(new IssueIdentifier[]{issueIdentifier});
            }

            @Override
            public void restart() {
                // restart passes the same check again, so while this job is still registered with
                // a record the retry returns after hideProgressBar instead of scheduling.
                fetchIssue(contextIssueIdentifier, issueIdentifier, partId, articleId, spreadId, pageNr, downloadMedia, fromSchedule, callback);
            }
        });
        // Registered before posting, so getRecord, cancelJob and the prioritize methods can find
        // the job even if it starts running at once.
        registerJob(fetchIssueJob);
        RepositoryFactory.INSTANCE.obtainRepo().postImmediateRequest(fetchIssueJob);
        // Cleared as in downloadIssueBundle, once the job is handed to the repository.
        fetchingIdentifier = null;
    }

    /**
     * Starts a specifier with no context identifier, which then falls back to issueIdentifier, and
     * with partId -1.
     */
    public static IssueSpecifier forIssue(IssueIdentifier issueIdentifier) {
        return new IssueSpecifier(issueIdentifier);
    }

    /**
     * Returns the registered fetch job's progress record, or null when no job is registered for
     * the identifier.
     */
    public static synchronized IssueProgressRecord getRecord(IssueIdentifier issueIdentifier) {
        FetchCompleteIssueJob job = jobMap.get(issueIdentifier);
        if (job != null) {
            return job.getProgressRecord();
        } else {
            return null;
        }
    }

    /**
     * Linear search of the download list using equals; the boxed result is never null here.
     */
    public static Boolean isDownloadingIssue(IssueIdentifier identifier) {
        return (issueDownloadsInProgress.contains(identifier));
    }

    /**
     * Adds the identifier and publishes a copy of the list; downloadIssueBundle calls it before
     * posting its job.
     */
    private static void notifyJobWasScheduledForExecution(final IssueIdentifier issueIdentifier, final Callback listener) {
        issueDownloadsInProgress.add(issueIdentifier);
        issueDownloadsInProgressSubject.onNext(new ArrayList<>(issueDownloadsInProgress));
    }

    /**
     * Hands the compositions to prioritizeMediaJobs of the registered fetch job; ignored when no
     * fetch job is registered, as for a bundle download, which never enters jobMap.
     */
    public static synchronized void prioritizeIssueMedia(IssueIdentifier issueIdentifier, Collection<String> compositions) {
        FetchCompleteIssueJob job = jobMap.get(issueIdentifier);
        if (job == null){
            return;
        }
        job.prioritizeMediaJobs(compositions);
    }

    /**
     * Hands the article ids to prioritizeArticleJobs of the registered fetch job, or does nothing
     * when none is registered.
     */
    public static synchronized void prioritizeParts(IssueIdentifier issueIdentifier, Collection<Integer> articleIds) {
        FetchCompleteIssueJob job = jobMap.get(issueIdentifier);
        if (job == null){
            return;
        }
        job.prioritizeArticleJobs(articleIds);
    }

    /**
     * Hands the spread index to prioritizeReplicaSpread of the registered fetch job, or does
     * nothing when none is registered.
     */
    public static synchronized void prioritizeReplicaSpread(IssueIdentifier issueIdentifier, int spreadIndex) {
        FetchCompleteIssueJob job = jobMap.get(issueIdentifier);
        if (job == null){
            return;
        }
        job.prioritizeReplicaSpread(spreadIndex);
    }

    /**
     * Keyed by the job's own identifier; put replaces any earlier job for that identifier.
     */
    private static synchronized void registerJob(FetchCompleteIssueJob job) {
        jobMap.put(job.getIssueIdentifier(), job);
    }

    /**
     * Removes whatever job is stored under this job's identifier.
     */
    public static synchronized void removeJob(FetchCompleteIssueJob job) {
        jobMap.remove(job.getIssueIdentifier());
    }



    /**
     * Mutable builder for one request: the identifiers and partId are fixed at construction, while
     * articleId, pageNr, spreadId and searchBoxes come from the setters and default to -1 or null.
     * These fields decide both the entry added to the opening set and the arguments passed to
     * fetchIssue.
     */
    public static class IssueSpecifier {
        private final IssueIdentifier contextIssueIdentifier;
        private final IssueIdentifier issueIdentifier;
        private final int partId;
        private int articleId = -1;
        private int pageNr = -1;
        private int spreadId = -1;
        private ReplicaSearchBoxes searchBoxes = null;

        private IssueSpecifier(IssueIdentifier issueIdentifier) {
            this(null, issueIdentifier, -1);
        }

        private IssueSpecifier(IssueIdentifier contextIssueIdentifier, IssueIdentifier issueIdentifier) {
            this(contextIssueIdentifier, issueIdentifier, -1);
        }

        private IssueSpecifier(IssueIdentifier issueIdentifier, int partId) {
            this(null, issueIdentifier, partId);
        }

        private IssueSpecifier(IssueIdentifier contextIssueIdentifier, IssueIdentifier issueIdentifier, int partId) {
            // A null context falls back to the issue's own identifier, so onIssueReady receives a
            // non-null context whenever issueIdentifier is non-null.
            this.contextIssueIdentifier = contextIssueIdentifier != null ? contextIssueIdentifier : issueIdentifier;
            this.issueIdentifier = issueIdentifier;
            this.partId = partId;
        }

        /**
         * Chooses the most specific opening: articleId above zero wins, then pageNr above zero,
         * otherwise the whole issue. For articleId -1 and pageNr 4 a page opening for page 4 is
         * added; articleId 0 counts as no article.
         */
        private void registerOpening() {
            if (articleId > 0) {
                registerOpeningArticle(issueIdentifier, articleId);
            } else if (pageNr > 0) {
                registerOpeningPage(issueIdentifier, pageNr);
            } else {
                registerOpeningIssue(issueIdentifier);
            }
        }

        private void registerOpeningArticle(IssueIdentifier issueIdentifier, int articleId) {
            // Copies the current set, adds to the copy and emits it, so sets already handed to
            // subscribers stay unchanged.
            Set<OpeningIssue> openingIssues = new HashSet<>(issueOpenInProgressSubject.getValue());
            openingIssues.add(OpeningIssue.Companion.article(issueIdentifier, articleId));
            issueOpenInProgressSubject.onNext(openingIssues);
        }

        private void registerOpeningIssue(IssueIdentifier issueIdentifier) {
            Set<OpeningIssue> openingIssues = new HashSet<>(issueOpenInProgressSubject.getValue());
            openingIssues.add(OpeningIssue.Companion.issue(issueIdentifier));
            issueOpenInProgressSubject.onNext(openingIssues);
        }

        private void registerOpeningPage(IssueIdentifier issueIdentifier, int pageNr) {
            Set<OpeningIssue> openingIssues = new HashSet<>(issueOpenInProgressSubject.getValue());
            openingIssues.add(OpeningIssue.Companion.page(issueIdentifier, pageNr));
            issueOpenInProgressSubject.onNext(openingIssues);
        }

        /**
         * Makes the same choice as registerOpening, so articleId and pageNr must not change
         * between open and its callback, or a different entry is removed and the original stays.
         */
        private void unregisterOpening() {
            if (articleId > 0) {
                unregisterOpeningArticle(issueIdentifier, articleId);
            } else if (pageNr > 0) {
                unregisterOpeningPage(issueIdentifier, pageNr);
            } else {
                unregisterOpeningIssue(issueIdentifier);
            }
        }

        private void unregisterOpeningArticle(IssueIdentifier issueIdentifier, int articleId) {
            Set<OpeningIssue> openingIssues = new HashSet<>(issueOpenInProgressSubject.getValue());
            // Removal depends on the factory building a value equal, by equals and hashCode, to
            // the one added in registerOpeningArticle; the same holds for the issue and page
            // variants below.
            openingIssues.remove(OpeningIssue.Companion.article(issueIdentifier, articleId));
            issueOpenInProgressSubject.onNext(openingIssues);
        }

        private void unregisterOpeningIssue(IssueIdentifier issueIdentifier) {
            Set<OpeningIssue> openingIssues = new HashSet<>(issueOpenInProgressSubject.getValue());
            openingIssues.remove(OpeningIssue.Companion.issue(issueIdentifier));
            issueOpenInProgressSubject.onNext(openingIssues);
        }

        private void unregisterOpeningPage(IssueIdentifier issueIdentifier, int pageNr) {
            Set<OpeningIssue> openingIssues = new HashSet<>(issueOpenInProgressSubject.getValue());
            openingIssues.remove(OpeningIssue.Companion.page(issueIdentifier, pageNr));
            issueOpenInProgressSubject.onNext(openingIssues);
        }

        /**
         * Registers an opening, then fetches without media and not from schedule; hideProgressBar,
         * onIssueReady and onFail each clear the opening, and a successful fetch also posts an
         * open-page event that carries searchBoxes.
         */
        public void open() {
            registerOpening();
            IssueDownloadService.fetchIssue(contextIssueIdentifier, issueIdentifier, partId, articleId, spreadId, pageNr, false, false, new Callback() {
                @Override
                public void hideProgressBar() {
                    unregisterOpening();
                }

                @Override
                public void onIssueReady(IssueIdentifier contextIdentifier, Issue issue, int partId, int articleId, int pageNr) {
                    unregisterOpening();
                    // The opening is cleared before the event is posted.
                    OpenIssueEvent.postOpenPage(contextIdentifier, issue, partId, articleId, pageNr, searchBoxes);
                }

                @Override
                public void onDownloaded(IssueIdentifier[] issueIdentifiers) {
                    // ignore
                }

                @Override
                public void onFail(Throwable t) {
                    unregisterOpening();
                }

                @Override
                public void onDownloadProgress(long loaded, long total) {
                    // ignore.
                }

                @Override
                public void onDownloadStarted() {
                    // ignore.
                }
                @Override
                public void onAccessDenied() {
                    // ignore.
                }
            });
        }

        /**
         * Delegates with null search boxes, so it also clears any boxes set earlier.
         */
        public IssueSpecifier setPage(int spreadId, int pageNr) {
            return setPage(spreadId, pageNr, null);
        }

        /**
         * Wraps the listener in a Callback that forwards only onIssueReady and drops every other
         * event, then returns the same kind of fetcher as with(Callback).
         */
        public IssueFetcher with(IssueReadyListener issueReadyListener) {
            return with(new Callback() {
                @Override
                public void onIssueReady(IssueIdentifier contextIdentifier, Issue issue, int partId, int articleId, int pageNr){
                    issueReadyListener.onIssueReady(contextIdentifier,issue,partId,articleId,pageNr);
                }

                @Override
                public void onDownloaded(IssueIdentifier[] issueIdentifiers) {
                    // ignore
                }

                @Override
                public void onFail(Throwable t) {
                    // ignore
                }

                @Override
                public void hideProgressBar(){
                    // ignore
                }
                @Override
                public void onDownloadProgress(long loaded, long total) {
                    // ignore.
                }
                @Override
                public void onDownloadStarted() {
                    // ignore
                }
                @Override
                public void onAccessDenied() {
                    // ignore
                }
            });
        }

        /**
         * A value above zero turns the opening into an article opening, which takes precedence
         * over any page set.
         */
        public IssueSpecifier setArticleId(int articleId) {
            this.articleId = articleId;
            return this;
        }

        public IssueSpecifier setPage(int spreadId, int pageNr, ReplicaSearchBoxes searchBoxes) {
            this.spreadId = spreadId;
            this.pageNr = pageNr;
            this.searchBoxes = searchBoxes;
            return this;
        }

        /**
         * Returns a fetcher bound to this specifier; its methods read the specifier's fields when
         * they are called, not when with returns, so setters called later still apply. open
         * registers an opening and posts OpenIssueEvent, fetch passes the raw callback to
         * fetchIssue and does neither, and the two download methods ignore part, article and page,
         * differing only in the fromSchedule flag.
         */
        public IssueFetcher with(final Callback callback) {
            return new IssueFetcher() {
                @Override
                public void open() {
                    registerOpening();
                    // Each override calls super first, so the caller's callback and, for
                    // onIssueReady, OpenIssueEvent.post run before the opening is cleared.
                    IssueDownloadService.fetchIssue(contextIssueIdentifier, issueIdentifier, partId, articleId, spreadId, pageNr, false, false, new OpenEventCallbackWrapper(callback) {
                        @Override
                        public void hideProgressBar() {
                            super.hideProgressBar();
                            unregisterOpening();
                        }

                        @Override
                        public void onIssueReady(IssueIdentifier contextIdentifier, Issue issue, int partId, int articleId, int pageNr) {
                            super.onIssueReady(contextIdentifier, issue, partId, articleId, pageNr);
                            unregisterOpening();
                        }

                        @Override
                        public void onFail(Throwable t) {
                            super.onFail(t);
                            unregisterOpening();
                        }

                        @Override
                        public void onAccessDenied() {
                            super.onAccessDenied();
                            unregisterOpening();
                        }
                    });
                }

                public void fetch() {
                    fetchIssue(contextIssueIdentifier, issueIdentifier, partId, articleId, spreadId, pageNr, false, false, callback);
                }

                public void automaticDownload() {
                    // fromSchedule true marks the download as started automatically;
                    // manualDownload below passes false.
                    downloadIssueBundle(issueIdentifier, true, callback);
                }

                public void manualDownload() {
                    downloadIssueBundle(issueIdentifier, false, callback);
                }
            };
        }

        /**
         * Forwards events to the wrapped callback except download progress and download start,
         * which it drops; onIssueReady also posts OpenIssueEvent.
         */
        public static class OpenEventCallbackWrapper implements Callback {
            private Callback callback;

            public OpenEventCallbackWrapper(Callback callback) {
                this.callback = callback;
            }

            @Override
            public void onIssueReady(IssueIdentifier contextIdentifier, Issue issue, int partId, int articleId, int pageNr){
                callback.onIssueReady(contextIdentifier,issue,partId,articleId,pageNr);
                // Posted after the wrapped callback returns, and with the context identifier,
                // issue, part and article only; the page number is not passed on.
                OpenIssueEvent.post(contextIdentifier, issue, partId, articleId);
            }

            @Override
            public void onDownloaded(IssueIdentifier[] issueIdentifiers) {
                callback.onDownloaded(issueIdentifiers);
            }

            @Override
            public void onFail(Throwable t) {
                callback.onFail(t);
            }

            @Override
            public void hideProgressBar(){
                callback.hideProgressBar();
            }
            @Override
            public void onDownloadProgress(long loaded, long total) {
                // ignore.
            }
            @Override
            public void onDownloadStarted() {
                // ignore
            }
            @Override
            public void onAccessDenied() {
                callback.onAccessDenied();
            }
        }
    }


    /**
     * Uses the given context identifier, or issueIdentifier if the context is null, with partId
     * -1.
     */
    public static IssueSpecifier forIssue(IssueIdentifier contextIssueIdentifier, IssueIdentifier issueIdentifier) {
        return new IssueSpecifier(contextIssueIdentifier, issueIdentifier);
    }

    /**
     * Reads the identifier from the info and checks it against the download list.
     */
    public static Boolean isDownloadingIssue(IssueInfo issueInfo) {
        IssueIdentifier identifier = issueInfo.getIdentifier();
        return isDownloadingIssue(identifier);
    }

    /**
     * Uses the issue's own identifier as context and the given partId.
     */
    public static IssueSpecifier forIssue(IssueIdentifier issueIdentifier, int partId) {
        return new IssueSpecifier(issueIdentifier, partId);
    }

    /**
     * Sets all three values; a null context still falls back to issueIdentifier.
     */
    public static IssueSpecifier forIssue(IssueIdentifier contextIssueIdentifier, IssueIdentifier issueIdentifier, int partId) {
        return new IssueSpecifier(contextIssueIdentifier, issueIdentifier, partId);
    }

    /**
     * Shares the class lock with both scheduling methods, so a caller on another thread waits for
     * them and then reads null; a non-null value reaches only code running on the scheduling
     * thread while a job is being built or posted.
     */
    public static synchronized IssueIdentifier getFetchingIdentifier() {
        return fetchingIdentifier;
    }

    /**
     * Actions a specifier can run; which Callback events reach the caller depends on the action
     * chosen.
     */
    public interface IssueFetcher {
        void fetch();

        void open();

        void automaticDownload();

        void manualDownload();
    }

    public interface IssueReadyListener {
        void onIssueReady(IssueIdentifier contextIssueIdentifier, Issue issue, int partId, int articleId, int pageNr);
    }

    /**
     * Event set shared by fetch jobs and bundle downloads; each path calls only some of it, e.g.
     * fetchIssue never calls onDownloadProgress or onDownloadStarted, and downloadIssueBundle
     * never calls onIssueReady.
     */
    public interface Callback {
        void hideProgressBar();

        void onDownloadProgress(long loadedBytes, long totalBytes);

        void onDownloadStarted();

        void onIssueReady(IssueIdentifier contextIssueIdentifier, Issue issue, int partId, int articleId, int pageNr);

        void onDownloaded(IssueIdentifier[] downloadedIdentifier);

        void onFail(Throwable t);

        void onAccessDenied();
    }

    public interface MediaDownloadedListener {
        void onMediaDownloaded(Media media);
    }


    /**
     * Base for bundle-download callers: downloadIssueBundle never calls onIssueReady, so only that
     * method gets an empty body.
     */
    public static abstract class DownloadCallback implements Callback {
        @Override
        public void onIssueReady(IssueIdentifier contextIdentifier, Issue issue, int partId, int articleId, int pageNr){}
    }
    /**
     * Base for callers that need neither the downloaded identifiers nor failures; both are given
     * empty bodies.
     */
    public static abstract class BasicCallback implements Callback {
        @Override
        public void onDownloaded(IssueIdentifier[] downloadedIdentifier) {
            // ignore
        }

        @Override
        public void onFail(Throwable t) {
            // ignore unless specifically needing this feature
        }
    }

    static {
        // Runs after the field initializers above it, so the subject already exists; hide() yields
        // an Observable that cannot push values, while subscribers still receive the latest set at
        // once, as with any BehaviorSubject.
        issueOpenInProgressFlow = issueOpenInProgressSubject.hide();
        // A plain HashMap; every access to it here goes through a method synchronized on the
        // class.
        jobMap = new HashMap<>();
    }
}
