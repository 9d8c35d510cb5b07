/*
 * Shows the bundled open source licence text in a WebView under a top bar coloured from the stored
 * preference. onCreate sets the colours and the back button, turns off caching, network images,
 * geolocation and form saving, and loads the HTML that getLicensesString reads from the app
 * assets.
 */
package se.synenia.media.reader.screens.settings.licenses;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.Preferences;

public class LicensesActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(se.synenia.media.reader.R.layout.activity_licenses);

        setStatusBarColor();

        ConstraintLayout topBar = findViewById(se.synenia.media.reader.R.id.licenses_top_bar);
        topBar.setBackgroundColor(Preferences.getTopbarColor());
        topBar.findViewById(se.synenia.media.reader.R.id.licenses_home_button).setOnClickListener(v -> onBackPressed());

        WebView webView = findViewById(se.synenia.media.reader.R.id.licenses_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        // Network images are blocked while automatic image loading stays on, so only images that
        // need no network fetch can show.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);
        // Text is drawn at 70 percent of the default size.
        webSettings.setTextZoom(70);

        webView.loadData(getLicensesString(), "text/html", "UTF-8");
    }

    private void setStatusBarColor() {
        int adjustedColor = ColorUtils.darken(Preferences.getTopbarColor(), 0.15);

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.setStatusBarColor(adjustedColor);
    }

    /**
     * The home button calls this too, so both ways out play the same slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private String getLicensesString() {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = getAssets().open("open_source_licenses.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String str;
            // Lines are joined with no separator, so any visible line breaks must come from the
            // file's own HTML.
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
        } catch (IOException e) {
            onBackPressed();
        } finally {
            return sb.toString();
        }
    }
}
