/*
 * Sorts URLs met in a WebView into web and external ones, and hands external ones to another app
 * through an ACTION_VIEW intent; the boolean from handleUrl tells the caller whether the hand-off
 * happened.
 */
package se.synenia.media.reader.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Hands links that a WebView cannot show itself (tel:, mailto:, sms:, market: and the like) to the
 * app that handles them.
 */
public class WebViewExternalUrlUtil {

    /**
     * Every scheme other than http and https is external.
     */
    public boolean isExternalUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        // A URL with no scheme, such as a relative path, is not external; case is ignored, so HTTP
        // also counts as web.
        return scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https");
    }

    /**
     * Returns false when no app takes the link, so the WebView goes on and loads it.
     */
    public boolean handleUrl(WebView webView, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // The intent is started from the WebView's context.
            webView.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
