/*
 * Drives the app through its bar to a web tab, checks the request its WebView receives, and then
 * follows a link through the tab's WebViewClient. The content server fixture is switched to a
 * named config for this test and reset in finally, so later tests see the default. The WebView
 * shadow records the last URL and headers. The activity shadow's queue of started activities shows
 * where the link was sent.
 */
package se.synenia.media.reader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.R;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.BrowserActivity;
import se.synenia.media.reader.activity.StartPageActivity;

/**
 * With a config that leaves the bar room for it (no title page), the custom About tab opens from the bar and
 * loads its page with the login header its config names; a link followed from it opens in the app's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomWebTabTest {

    @Test
    public void theCustomTabOpensFromTheBarWithTheLoginHeaderAndItsLinksOpenInTheBrowser() throws Exception {
        ContentServerListener.configure("custom-tab");
        try {
            StartPageActivity activity = StartedApp.start();
            WebFragment tab = (WebFragment) StartedApp.openTab(activity, "About");
            WebView webView = tab.requireView().findViewById(R.id.web_view);
            // The page loads after the tab opens, not during it, so the URL is polled before it is
            // compared.
            waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
            // The base URL is read from a system property, so the expected address follows
            // whichever server the run points at.
            String about = System.getProperty("reader.baseUrl") + "/about";
            assertEquals(about, shadowOf(webView).getLastLoadedUrl());
            // No user has logged in here, and the header is expected as the string "0".
            assertEquals("0", shadowOf(webView).getLastAdditionalHttpHeaders().get("X-Prenly-Is-Logged-In"));

            WebViewClient client = shadowOf(webView).getWebViewClient();
            // The page is reported as finished before the link is tried, as a WebView would report
            // a loaded page.
            client.onPageFinished(webView, about);
            // True means the WebView does not load the link itself; the tab hands it on, as the
            // next started activity shows.
            assertTrue(client.shouldOverrideUrlLoading(webView, "https://reader.example/news"));
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());

            // The captured intent is replayed into a real BrowserActivity to check that it carries
            // the link's address.
            BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
            assertEquals("https://reader.example/news",
                    shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        } finally {
            ContentServerListener.configure(null);
        }
    }
}
