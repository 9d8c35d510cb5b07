/*
 * Switches a start-page issue cell's download controls between four states: all hidden, download
 * button, spinner, or delete button. The constructor wires the click listeners. updateViews then
 * binds an issue identifier and refreshes the views from IssueInfoCache. A download click starts
 * the download through the issue manager, and its callbacks pass refreshes to Dispatch.async.main.
 * A delete click posts a StartPageAskRemoveIssueEvent on the event bus rather than deleting
 * anything here. The listeners read issueIdentifier only when they fire, so they act on whatever
 * identifier the latest updateViews stored.
 */
package se.synenia.media.reader.widget.startpage;

import android.view.View;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.event.StartPageAskRemoveIssueEvent;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;

public class DownloadViewHelper {
    private IssueManager issueManager = PrenlyIssueManager.getInstance();
    private View downloadIssueButton;
    private View deleteIssueButton;
    private View downloadIssueSpinner;
    /**
     * When false, every download component is hidden whatever the issue's state; it is fixed at
     * construction and also feeds the failure path.
     */
    boolean showDownloadButton;
    private View cornerDownloadComponents;
    private IssueIdentifier issueIdentifier;

    public DownloadViewHelper(View downloadIssueButton, View deleteIssueButton, View downloadIssueSpinner,
                              View cornerDownloadComponents, boolean showDownloadButton) {
        this.downloadIssueButton = downloadIssueButton;
        this.deleteIssueButton = deleteIssueButton;
        this.downloadIssueSpinner = downloadIssueSpinner;
        this.showDownloadButton = showDownloadButton;
        this.cornerDownloadComponents = cornerDownloadComponents;
        // Listeners are attached once here; rebinding the helper to another issue only changes
        // issueIdentifier.
        setupDownloadComponents();
    }

    /**
     * Does nothing when the issue has no cached info, so no download starts for an issue the cache
     * does not know.
     */
    private void downloadIssue(IssueIdentifier identifier) {
        IssueInfo issueInfo = IssueInfoCache.get(identifier);
        if (issueInfo == null) {
            return;
        }
        IssueManager.DownloadIssueCallback callback = new IssueManager.DownloadIssueCallback() {
            @Override
            public void onDownloadStarted() {

                // Re-reads the cache rather than reusing the outer issueInfo, so the refresh sees
                // the offline flag as it stands when the callback fires.
                IssueInfo issueInfo = IssueInfoCache.get(identifier);
                if (issueInfo != null) {
                    Dispatch.async.main(() -> updateDownloadButton(issueInfo));
                }
            }

            @Override
            public void onDownloaded(IssueIdentifier[] issueIds) {
                IssueInfo issueInfo = IssueInfoCache.get(identifier);
                if (issueInfo != null) {
                    Dispatch.async.main(() -> updateDownloadButton(issueInfo));
                }
            }

            @Override
            public void onAccessDenied() {

            }

            @Override
            public void onDownloadProgress(int process) {

            }

            @Override
            public void onFail(Throwable e) {
                // No cache lookup on failure: the controls are shown only if showDownloadButton is
                // true, with offline and downloading both false, which brings back the download
                // button so the user can retry.
                Dispatch.async.main(() -> updateDownloadButton(!showDownloadButton, false, false));
            }
        };
        issueManager.downloadIssue(identifier, callback);
        // Refreshes right after the request, so if the manager already reports the issue as
        // downloading, the spinner replaces the button at once.
        updateDownloadButton(issueInfo);
    }

    private void setupDownloadComponents() {
        deleteIssueButton.setOnClickListener(v -> {
            IssueInfo issueInfo = IssueInfoCache.get(issueIdentifier);
            if (issueInfo == null) {
                return;
            }
            EventBus.getDefault().post(new StartPageAskRemoveIssueEvent(issueInfo));
        });

        downloadIssueButton.setOnClickListener(v -> downloadIssue(issueIdentifier));
    }

    /**
     * The views are hidden when the button is disabled or the info is null; otherwise offline wins
     * over downloading. For example, info that is offline and still reported as downloading shows
     * the delete button, not the spinner.
     */
    final void updateDownloadButton(IssueInfo issueInfo) {
        boolean isAvailableOffline = (issueInfo != null && issueInfo.isAvailableOffline());
        boolean isCurrentlyDownloading = (issueInfo != null && issueManager.isDownloadingIssue(issueInfo));
        updateDownloadButton(!showDownloadButton || issueInfo == null, isAvailableOffline, isCurrentlyDownloading);
    }

    public void updateViews(IssueIdentifier issueIdentifier) {
        // Stored for the click listeners, which look the issue up again when clicked.
        this.issueIdentifier = issueIdentifier;
        IssueInfo issueInfo = IssueInfoCache.get(issueIdentifier);
        updateDownloadButton(issueInfo);
    }

    /**
     * The corner container is hidden together with the three views, so the hidden state leaves no
     * empty frame; in the other states exactly one of the three views is visible.
     */
    final void updateDownloadButton(boolean hideDownloadComponents, boolean isAvailableOffline, boolean isCurrentlyDownloading) {
        if (hideDownloadComponents) {
            downloadIssueSpinner.setVisibility(View.GONE);
            downloadIssueButton.setVisibility(View.GONE);
            deleteIssueButton.setVisibility(View.GONE);
            cornerDownloadComponents.setVisibility(View.GONE);
        } else {
            cornerDownloadComponents.setVisibility(View.VISIBLE);
            if (isAvailableOffline) {
                downloadIssueSpinner.setVisibility(View.GONE);
                downloadIssueButton.setVisibility(View.GONE);
                deleteIssueButton.setVisibility(View.VISIBLE);
            } else if (isCurrentlyDownloading) {
                downloadIssueSpinner.setVisibility(View.VISIBLE);
                downloadIssueButton.setVisibility(View.GONE);
                deleteIssueButton.setVisibility(View.GONE);
            } else {
                downloadIssueSpinner.setVisibility(View.GONE);
                downloadIssueButton.setVisibility(View.VISIBLE);
                deleteIssueButton.setVisibility(View.GONE);
            }
        }
    }
}
