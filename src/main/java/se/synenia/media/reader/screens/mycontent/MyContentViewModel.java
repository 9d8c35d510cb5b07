/*
 * Backs the my-content screen by exposing the app configuration's favorites-enabled flag as a
 * stream delivered on the Android main thread, and by turning list actions into issue opens or
 * downloads. handleAction is the entry point for adapter actions and routes them to
 * openIssueClicked or downloadItemClicked. The static openIssueInService is the step an open
 * finally runs.
 */
package se.synenia.media.reader.screens.mycontent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.AutoDisposeViewModel;
import se.synenia.media.reader.utils.analytics.Analytics;

import autodispose2.lifecycle.LifecycleScopes;
import io.reactivex.rxjava3.core.CompletableSource;

public final class MyContentViewModel extends AutoDisposeViewModel {

    @NotNull
    private final IssueManager issueManager;

    @NotNull
    private final Observable<Boolean> favoritesEnabledStream;

    /**
     * Read as a singleton at construction; its favoritesEnabledStream is wrapped in the
     * constructor.
     */
    private final AppConfigurationManager appConfigurationManager =
            AppConfigurationManager.getInstance();

    public MyContentViewModel(@NotNull Application application) {
        super(application);
        this.issueManager = PrenlyIssueManager.getInstance();
        // observeOn moves delivery to the main thread, so subscribers such as the fragment can
        // touch views directly.
        this.favoritesEnabledStream = appConfigurationManager
                .favoritesEnabledStream
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Null and any action type other than OpenIssue and DownloadClickAction are ignored.
     */
    public final void handleAction(@Nullable PublicationPreviewAdapter.PublicationPreviewActions action) {
        if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue) {
            PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue openIssue =
                    (PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue) action;
            openIssueClicked(openIssue.component1().getIssueIdentifier());
        } else if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction) {
            PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction downloadClickAction =
                    (PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction) action;
            downloadItemClicked(downloadClickAction.getItem());
        }
    }

    public final void openIssueClicked(@Nullable IssueIdentifier issueIdentifier) {
        // Records the analytics event before the open is posted, passing the same source label in
        // both positions.
        Analytics.sendIssueOpen(SyneniaReaderApplication.getContext(), issueIdentifier, "mycontent", "mycontent");
        // The open is handed to ApiRequestHandler as a task rather than run inline.
        ApiRequestHandler.postRequest(() -> openIssueInService(issueIdentifier));
    }

    @Override
    public CompletableSource requestScope() {
        // Scopes AutoDispose subscriptions made against this view model to its own lifecycle.
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }

    public static void openIssueInService(IssueIdentifier issueIdentifier) {
        IssueDownloadService.forIssue(issueIdentifier).open();
    }

    public final void downloadItemClicked(@NotNull PublicationPreviewBrowsableItem item) {
        // A null item is rejected with an exception before any download starts.
        Intrinsics.checkNotNullParameter(item, "item");
        issueManager.downloadIssue(item.getIssueIdentifier());
    }

    @NotNull
    public final Observable<Boolean> getFavoritesEnabledStream() {
        return favoritesEnabledStream;
    }
}
