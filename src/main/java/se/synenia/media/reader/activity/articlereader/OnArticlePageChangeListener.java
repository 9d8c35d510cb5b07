/*
 * Reacts when the article ViewPager settles on a new page. It updates the activity's section info
 * and dot indicator and posts a CurrentPageChangedEvent. For article pages it reports a read and
 * an open to analytics. It then tells the activity which page id is now shown and marks the
 * selected fragment user-visible. Scroll progress and scroll-state callbacks are ignored.
 */
package se.synenia.media.reader.activity.articlereader;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import se.synenia.domain.model.Page;
import se.synenia.domain.model.PageInfo;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.event.state.CurrentPageChangedEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.analytics.Analytics;

public class OnArticlePageChangeListener implements ViewPager.OnPageChangeListener {

    private final ViewPager mViewPager;
    private final ArticleReaderActivity articleReaderActivity;

    public OnArticlePageChangeListener(ArticleReaderActivity articleReaderActivity, ViewPager viewPager) {
        mViewPager = viewPager;
        this.articleReaderActivity = articleReaderActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        final ReaderPagerAdapter adapter = (ReaderPagerAdapter) mViewPager.getAdapter();
        final Context context = mViewPager.getContext();

        // These updates run before the adapter check, so they happen even while the pager has no
        // adapter.
        articleReaderActivity.updateSectionInfo(position);
        articleReaderActivity.dotIndicator().setCurrentDot(position, true);
        EventBus.getDefault().post(new CurrentPageChangedEvent());

        // The adapter may not be set yet
        if (adapter != null) {
            // The page is looked up by getCurrentItem() rather than by the position argument.
            final PageInfo pageInfo = adapter.getPage(mViewPager.getCurrentItem());
            // A missing PageInfo skips the analytics and the displayed-page notice, but the
            // fragment below still gets its visible hint.
            if (pageInfo != null) {
                final Page page = pageInfo.getPage();

                // Only article pages send the two analytics events; other pages are still reported
                // to the activity by id.
                if (page.isArticle()) {
                    Analytics.sendIssueReadArticle(context, articleReaderActivity.getIssue(), page.getArticle());
                    Analytics.sendArticleOpen(context, articleReaderActivity.getIssue(), page.getArticle());
                }

                articleReaderActivity.currentlyDisplayedArticleChanged(page.getId());
            }

            // The fragment is handed over through a callback, and the selected page's fragment is
            // flagged user-visible.
            adapter.getFragment(position, (index, fragment) -> fragment.setUserVisibleHint(true));

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }
}
