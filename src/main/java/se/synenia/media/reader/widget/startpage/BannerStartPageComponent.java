/*
 * Builds the banner view for a start page entry: create makes a BannerImageView from the params
 * and the page checksum, attaches a click listener only for the four known target kinds, and
 * subscribes to the event bus. Taps go to openTarget, which branches on the target's runtime type.
 * An UpdateBannerImageEvent makes an attached banner reload, and invalidate hides the banner and
 * marks the component finished. The bus subscription taken in create is dropped again in both
 * onDestroyEntry and onDestroyView.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.startpage.banner.BannerParams;
import se.synenia.domain.model.startpage.banner.BannerTarget;
import se.synenia.domain.model.startpage.banner.BannerTargetApp;
import se.synenia.domain.model.startpage.banner.BannerTargetIssue;
import se.synenia.domain.model.startpage.banner.BannerTargetLink;
import se.synenia.domain.model.startpage.banner.BannerTargetLogin;
import se.synenia.media.reader.activity.BrowserActivity;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.analytics.Analytics;

/**
 * A banner image from the start page media; a tap opens the banner's target: an issue, a link,
 * the login or another app. An empty target makes the banner a plain image.
 */
public class BannerStartPageComponent extends StartPageProgressComponent {

    private final BannerParams params;
    /**
     * Null until create runs; invalidate and the update event check for that.
     */
    private BannerImageView bannerImageView = null;

    public BannerStartPageComponent(BannerParams params) {
        this.params = params;
    }

    @Override
    public View create(Context context, ViewGroup parent, StartPageView startPageView, Bundle savedInstanceState, String prefix) {
        // The component hands itself to the view, which is how the view reaches invalidate.
        bannerImageView = new BannerImageView(context, null, 0, this);
        bannerImageView.init(startPageView.getChecksum(), params);
        BannerTarget target = params.target;
        // Null fails every instanceof, so an empty or unknown target leaves the banner without a
        // listener.
        if (target instanceof BannerTargetIssue || target instanceof BannerTargetLink
                || target instanceof BannerTargetLogin || target instanceof BannerTargetApp) {
            // The target is captured once, and the listener opens it with the tapped view's
            // context.
            bannerImageView.setOnClickListener(v -> openTarget(v.getContext(), target));
        }
        registerOnEventBus();
        return bannerImageView;
    }

    private void openTarget(Context context, BannerTarget target) {
        if (target instanceof BannerTargetIssue) {
            IssueIdentifier issueIdentifier = ((BannerTargetIssue) target).getIssueIdentifier();
            // A target without an issue identifier still has a listener, but a tap on it does
            // nothing.
            if (issueIdentifier != null) {
                IssueDownloadService.forIssue(issueIdentifier).open();
                // Sent only after the open call, and only when an issue exists.
                Analytics.sendIssueOpen(context, issueIdentifier, "banner", "banner");
            }
        } else if (target instanceof BannerTargetLink) {
            BannerTargetLink link = (BannerTargetLink) target;
            // Both the data object and its url must be present; otherwise the tap is ignored.
            if (link.data != null && link.data.url != null) {
                Intent browser = new Intent(context, BrowserActivity.class);
                // The url reaches BrowserActivity through EXTRA_URL rather than being opened
                // directly.
                browser.putExtra(BrowserActivity.EXTRA_URL, link.data.url);
                context.startActivity(browser);
            }
        } else if (target instanceof BannerTargetLogin) {
            // Login goes through whatever authority AuthorityFactory returns at tap time.
            AuthorityFactory.getAuthority().login();
        } else if (target instanceof BannerTargetApp) {
            BannerTargetApp app = (BannerTargetApp) target;
            // Missing app data or a missing package id ends the tap with nothing opened.
            if (app.data == null || app.data.appId == null) {
                return;
            }
            // An installed app is started; otherwise its store page opens.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.data.appId);
            if (launch != null) {
                context.startActivity(launch);
                // This return keeps the store fallback from running after a successful launch.
                return;
            }
            try {
                // The market scheme is tried first; ActivityNotFoundException means no installed
                // app handles it, so the store's web page is opened instead.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.data.appId)));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + app.data.appId)));
            }
        }
    }

    /**
     * Start page media arrived after the banner was shown: the image is read again.
     */
    public void onEventMainThread(UpdateBannerImageEvent event) {
        // Calling onAttachedToWindow directly reruns the view's attach work; a detached view is
        // skipped, as the framework runs that method itself on the next attach.
        if (bannerImageView != null && bannerImageView.isAttachedToWindow()) {
            bannerImageView.onAttachedToWindow();
        }
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }

    /**
     * BannerImageView calls this when no image fits the screen; the banner then takes no space.
     */
    @Override
    public void invalidate() {
        // Before create there is no view, so the component is only marked finished.
        if (bannerImageView != null) {
            bannerImageView.setVisibility(View.GONE);
        }
        // Runs whether or not a view exists.
        setFinished(true);
    }

    /**
     * Empty: this hook, like setupContent below, does nothing for banners.
     */
    @Override
    public void hidePlaceholder() {
    }

    @Override
    public void setupContent() {
    }

    @Override
    public void onDestroyEntry() {
        // Both destroy hooks drop the subscription, so whichever runs first stops further update
        // events.
        unRegisterOnEventBus();
    }

    @Override
    public void onDestroyView() {
        unRegisterOnEventBus();
    }

    /**
     * Nothing is saved; create rebuilds the banner from params alone and never reads
     * savedInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, String prefix) {
    }
}
