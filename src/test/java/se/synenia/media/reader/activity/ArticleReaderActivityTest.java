/*
 * Drives the article reader the way a tapped link does. The article's issue is granted on the
 * content server, shared storage is mounted and touch exploration is turned on. A VIEW intent for
 * the article link is then given to the start page, and the test waits for the start page to start
 * the reader. The reader is then built from that captured intent. shownHtml digs from the pager's
 * current fragment down to its WebView and reads the last HTML loaded into it, giving null at any
 * missing step so tests can poll it.
 */
package se.synenia.media.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.R;
import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.utils.StorageUtils;
import unnamed.JsonMapperProvider;

@RunWith(RobolectricTestRunner.class)
public class ArticleReaderActivityTest {

    /** Opens an article link of mp-0 from the launcher, the way a tapped link does, and returns the reader. */
    static ArticleReaderActivity openArticle() throws Exception {
        // The path reads: slug harbour-bridge-opens, page 1, issue mp-0, article 1011.
        return openArticle("harbour-bridge-opens/1/mp-0/1011");
    }

    /** Opens the article link of mp-0 ending in {@code path} (slug/page/issue/article id). */
    static ArticleReaderActivity openArticle(String path) throws Exception {
        return openReader(path).get();
    }

    /** As {@link #openArticle(String)}, giving the reader's controller. */
    static ActivityController<ArticleReaderActivity> openReader(String path) throws Exception {
        // All three setup steps come before the start page is built, because setup() runs its
        // lifecycle with the link already in its intent.
        ContentServerListener.grant("mp-0");
        // The device's shared storage is mounted (Robolectric's default is removed).
        ShadowEnvironment.setExternalStorageState(new File(StorageUtils.getRootDir()), Environment.MEDIA_MOUNTED);
        // With touch exploration on, the app reads the issue in HTML reading mode.
        AccessibilityManager am = (AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(am).setEnabled(true);
        shadowOf(am).setTouchExplorationEnabled(true);
        // The link goes to the start page, not to the reader, so the app's own routing from link
        // to reader is part of what is tested.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://reader.example/p/morning-post/mp-0/a/" + path));
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, link).setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so an intent for some other
        // activity is used up and the next poll looks at the one after it; the assignment keeps
        // the last intent seen.
        waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null
                && ArticleReaderActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // Fails here if the wait ended with no started intent at all.
        assertNotNull(next[0]);
        // Gives the controller after setup(), so callers can call recreate() on it or get() the
        // activity.
        return Robolectric.buildActivity(ArticleReaderActivity.class, next[0]).setup();
    }

    /** The HTML of the reader's current page, rendered from the title's template. */
    static String shownHtml(ArticleReaderActivity reader) {
        ViewPager pager = reader.findViewById(R.id.view_pager);
        Fragment page = ((ReaderPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
        // Every step can yield null: no fragment at that position yet, a fragment without a view,
        // a view without a WebView, or nothing loaded yet.
        WebView web = page == null || page.getView() == null ? null : findWebView(page.getView());
        ShadowWebView.LoadDataWithBaseURL data = web == null ? null : shadowOf(web).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }

    private static WebView findWebView(View view) {
        // Depth-first search in child order; the first WebView found wins, and null means the tree
        // has none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = findWebView(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    @Test
    public void articleLinkOpensTheArticleInReadingMode() throws Exception {
        ArticleReaderActivity reader = openArticle();
        String[] html = new String[1];
        // Polls until a page has loaded HTML, keeping it in a one-element array because a lambda
        // cannot assign a local.
        waitFor(() -> (html[0] = shownHtml(reader)) != null);
        // The HTML is the failure message, so a mismatch shows what was actually rendered.
        assertTrue(html[0], html[0].contains("<h1>Harbour bridge opens</h1>"));
    }

    /** In article reading mode an issue whose articles are in no section still finds an article's page. */
    @Test
    public void articleInNoSectionHasItsPage() throws Exception {
        // The issue has default_view replica and two navigable articles but no sections, which is
        // the case under test.
        Issue issue = JsonMapperProvider.readerFor(Issue.class).readValue("{\"uid\": \"x-0\", \"title_id\": 1,"
                + " \"default_view\": \"replica\", \"articles\": [{\"id\": 1, \"is_navigatable\": true},"
                + " {\"id\": 2, \"is_navigatable\": true}]}");
        Article[] articles = JsonMapperProvider.readerFor(Article[].class).readValue("[{\"id\": 1}, {\"id\": 2}]");
        issue.putArticles(Arrays.asList(articles));
        issue.createPages();
        // Article 2's page must be found at position 1 even though no section lists the article.
        assertEquals(1, issue.getArticlePages(2).get(0).getPosition());
    }

    /**
     * After the reader is recreated (as on rotation), the pager's adapter gives the fragment the pager shows (restored
     * by the fragment manager), not one it made and dropped.
     */
    @Test
    public void recreatedReaderFindsItsShownPage() throws Exception {
        ActivityController<ArticleReaderActivity> reader = openReader("harbour-bridge-opens/1/mp-0/1011");
        waitFor(() -> shownHtml(reader.get()) != null);
        // recreate() destroys the activity and rebuilds it from its saved state, so the fragment
        // manager restores the pager's fragments itself.
        reader.recreate();
        // The pager is looked up only after recreate(), from the rebuilt activity.
        ViewPager pager = reader.get().findViewById(R.id.view_pager);
        BooleanSupplier shownFound = () -> {
            Fragment page = ((ReaderPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
            return page != null && page.isAdded() && page.getView() != null;
        };
        waitFor(shownFound);
        // The assertion after the wait gives a failure its message.
        assertTrue("the shown page's fragment not found", shownFound.getAsBoolean());
    }
}
