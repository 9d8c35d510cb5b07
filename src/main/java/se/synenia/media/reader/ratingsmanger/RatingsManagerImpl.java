/*
 * Decides whether to show the app-rating dialog by combining a stored timestamp with the user's
 * reading history. shouldShowRatingsDialog evaluates only when the rating system is
 * FREQUENT_PUBLICATIONS. It then needs at least 60 days since the time kept in RatingsStorage, and
 * some group of latest issues with at least four read. userMaybeRatedApp writes the current time
 * to that storage, which restarts the 60-day wait.
 */
package se.synenia.media.reader.ratingsmanger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.database.IssuesDataSource;

public class RatingsManagerImpl implements RatingsManager {

    private static final int ISSUES_IN_TITLE_TO_SHOW_RATING = 4;
    /**
     * 60 days in milliseconds, 5,184,000,000, which exceeds the int range; the 60L literal makes
     * the whole product a long.
     */
    private static final long FREQUENCY_SHOW_RATING_DIALOG_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private final RatingsStorage ratingsStorage;
    private final AppConfig.RatingSystem ratingSystem;

    public RatingsManagerImpl(RatingsStorage ratingsStorage) {
        AppConfig appConfig = SyneniaReaderApplication.getAppConfig();
        // With no app config the system is NEVER, so shouldShowRatingsDialog always emits false.
        this.ratingSystem = appConfig != null ? appConfig.resolveRatingSystem() : AppConfig.RatingSystem.NEVER;
        this.ratingsStorage = ratingsStorage;
    }

    public RatingsManagerImpl(RatingsStorage ratingsStorage, AppConfig.RatingSystem ratingsSystem) {
        this.ratingsStorage = ratingsStorage;
        this.ratingSystem = ratingsSystem;
    }

    @Override
    public void userMaybeRatedApp() {
        // Stamping now means enoughTimePassedSinceLastRating returns false for the next 60 days.
        updateLastTimeShowRating();
    }

    @Override
    public Observable<Boolean> shouldShowRatingsDialog() {
        if (ratingSystem == AppConfig.RatingSystem.FREQUENT_PUBLICATIONS) {
            // The && short-circuits, so the issue query runs only once the time check passes.
            Callable<Boolean> callable = () -> enoughTimePassedSinceLastRating() && hasReadLatestIssues();
            // Any exception from either check turns into false instead of an error, and the work
            // runs on the computation scheduler.
            return Observable.fromCallable(callable).onErrorReturnItem(Boolean.FALSE).subscribeOn(Schedulers.computation());
        }
        return Observable.just(Boolean.FALSE);
    }


    private boolean enoughTimePassedSinceLastRating() {
        long lastTime = ratingsStorage.lastTimeRateAppShowed();
        long currentTime = System.currentTimeMillis();

        // Math.abs makes a stored time in the future count as elapsed time too.
        long dif = Math.abs(currentTime - lastTime);

        return dif >= FREQUENCY_SHOW_RATING_DIALOG_MILLIS;
    }

    private boolean hasReadLatestIssues() {
        Map<?, List<IssueInfo>> issues = IssuesDataSource.getLatestIssues(7);

        // One title with at least four read issues is enough; for example, groups with 3 and 4
        // read issues give true.
        for (List<IssueInfo> issuesInTitle : issues.values()) {
            if (hasReadLatestIssues(issuesInTitle)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasReadLatestIssues(List<IssueInfo> issues) {
        return issuesReadInTitle(issues) >= ISSUES_IN_TITLE_TO_SHOW_RATING;
    }

    private int issuesReadInTitle(List<IssueInfo> issues) {
        int issuesRead = 0;
        for (IssueInfo issueInfo : issues) {
            if (issueInfo.isRead()) {
                issuesRead++;
            }
        }
        return issuesRead;
    }

    private void updateLastTimeShowRating() {
        ratingsStorage.setLastTimeRateAppShowed(System.currentTimeMillis());
    }
}
