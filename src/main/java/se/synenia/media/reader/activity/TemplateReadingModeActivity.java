/*
 * Reading-mode base for template-rendered issues. init waits for the current issue to become
 * available, then creates the title's template cache, attaches its template info and builds the
 * pages, after which articles and sections can be turned into pager positions. ChromeClient lets a
 * WebView show full-screen custom views in a given container and remove them again.
 */
package se.synenia.media.reader.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.PageInfo;
import se.synenia.domain.model.Section;
import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.TemplateCache;

public abstract class TemplateReadingModeActivity extends ReadingModeActivity {
    /**
     * Created by doInit for the issue's title; stays null until the issue is available.
     */
    public TemplateCache templateCache;
    public WebChromeClient chromeClient;
    public ViewPager viewPager;

    public void init() {
        doInit(0);
    }

    private void doInit(int attemptNumber) {
        Issue issue = getIssue();

        // The issue may not be ready yet, so the check is retried via Dispatch.after(100); attempt
        // numbers 0 to 10 make 11 checks in all, and the eleventh failure finishes the activity.
        if (issue == null) {
            if (attemptNumber < 10) {
                Dispatch.after(100).main(() -> doInit(attemptNumber + 1));
            } else { // give up!
                finish();
            }
            return;
        }

        int titleId = issue.getTitleId();
        templateCache = new TemplateCache(titleId);
        // The template list is attached before createPages runs.
        issue.setTemplateInfoList(TemplateInfoDataSource.getTemplateInfoList(titleId));
        issue.createPages();
    }

    public Section setCurrentArticle(int articleId, boolean smoothScroll) {
        if (getIssue() == null) {
            return null;
        }
        // An article can span several pages; the first one is shown and its section is returned,
        // or null if the article has no pages.
        List<PageInfo> pages = getIssue().getArticlePages(articleId);
        if (pages.isEmpty()) {
            return null;
        }
        PageInfo page = pages.get(0);
        setCurrentPage(page.getPosition(), smoothScroll);
        return page.getPage().getSection();
    }

    public void setCurrentPage(int position, boolean smoothScroll) {
        if (viewPager != null) {
            // Without a pager the request is ignored.
            viewPager.setCurrentItem(position, smoothScroll);
        }
    }

    public Section setCurrentSection(int sectionId, boolean smoothScroll) {
        if (getIssue() == null) {
            return null;
        }
        Section section = getIssue().getSection(sectionId);
        PageInfo page = getIssue().getSectionFirstPageInfo(section);
        // A section without a first page returns null and leaves the pager where it is.
        if (page == null) {
            return null;
        }
        setCurrentPage(page.getPosition(), smoothScroll);
        return section;
    }

    public WebChromeClient getChromeClient() {
        return chromeClient;
    }

    public TemplateCache getTemplateCache() {
        return templateCache;
    }


    public static class ChromeClient extends WebChromeClient {
        private CustomViewCallback mCallback;
        private View mCustomView;
        private ViewGroup videoPlayerContainer;

        public ChromeClient(ViewGroup videoPlayerContainer) {
            super();
            this.videoPlayerContainer = videoPlayerContainer;
        }

        @Override
        public void onHideCustomView() {
            // A hide with nothing shown returns here, before the callback is used.
            if (mCustomView == null) {
                return;
            }

            mCustomView.setVisibility(View.GONE);
            videoPlayerContainer.removeView(mCustomView);
            mCustomView = null;
            videoPlayerContainer.setVisibility(View.GONE);
            // The WebView is told the custom view is gone only after it has been removed from the
            // container.
            mCallback.onCustomViewHidden();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mCallback = callback;
            videoPlayerContainer.addView(view);
            mCustomView = view;

            videoPlayerContainer.setVisibility(View.VISIBLE);
            // Brought to front so the custom view covers the rest of the layout.
            videoPlayerContainer.bringToFront();
        }
    }
}
