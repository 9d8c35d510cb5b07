package se.synenia.media.reader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.StartedApp.waitFor;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BrowserActivity;

/**
 * Job 29: a custom page loads in the web tab with the login header its config names; a link followed from it
 * opens in the app's browser. (With the stand-in's config the custom tab gives way to the five other tabs,
 * so the fragment is hosted here as StartPageActivity.createTabFragment builds it.)
 */
@RunWith(RobolectricTestRunner.class)
public class CustomWebTabTest {

    @Test
    public void theCustomPageLoadsWithTheLoginHeaderAndItsLinksOpenInTheBrowser() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                WebFragment.newInstance(List.of("X-Prenly-Is-Logged-In"), "https://reader.example/about")).commitNow();
        WebView webView = host.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals("https://reader.example/about", shadowOf(webView).getLastLoadedUrl());
        assertEquals("0", shadowOf(webView).getLastAdditionalHttpHeaders().get("X-Prenly-Is-Logged-In"));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "https://reader.example/about");
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://reader.example/news"));
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());

        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        assertEquals("https://reader.example/news", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
