/*
 * Full-screen slideshow of an article's media items. startActivity stores the issue, article,
 * fragments, reading flag and start index in a static field before launching, and onCreate reads
 * that field. onCreate styles the close button from the reader's display mode and builds a
 * SlideshowAdapter over a pager positioned at the start item. When the reading flag is set,
 * reading starts on each resume and stops on each pause and on back.
 */
package se.synenia.media.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.media.reader.R;
import se.synenia.media.reader.avg.AvgImageView;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.event.MediaButtonEvent;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.widget.ImageZoomViewPager;
import se.synenia.tts.TtsService;

public class SlideshowActivity extends FragmentActivity {
    private static final String TAG = SlideshowActivity.class.getSimpleName();
    /**
     * Parameters go through a static field instead of Intent extras. If the process dies and the
     * activity is recreated, this field is null and onCreate closes the slideshow.
     */
    private static SlideshowActivityParams sParams;

    private Reader reader = null;
    /**
     * Copied from the params in onCreate; decides whether resume starts reading and whether back
     * also stops playback and posts a media button event.
     */
    private boolean reading = false;

    public static void startActivity(Context context, Issue issue, Article article,
                                     List<DocumentFragment> fragments, boolean reading, int startItem) {
        // Each call replaces the params of any earlier launch, so the latest call wins if two
        // launches overlap.
        sParams = new SlideshowActivityParams(issue, article, fragments, reading, startItem);
        context.startActivity(new Intent(context, SlideshowActivity.class));
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; reading and playback are stopped afterwards, then
        // a MediaButtonEvent is posted on the event bus.
        super.onBackPressed();

        if (reading) {
            reader.stopReading();
            TtsService.stopPlayback();
            EventBus.getDefault().postSticky(new MediaButtonEvent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sParams == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_slideshow);

        AvgImageView closeButton = (AvgImageView) findViewById(R.id.close_button);
        // The close button takes the same path as the back key, so it also stops reading.
        closeButton.setOnClickListener(v -> onBackPressed());

        ReaderSettingsValues readerSettingsValues = ReaderSettingsDialog.getValues(this);
        DisplayMode displayMode = readerSettingsValues.getDisplayMode();
        closeButton.setColor(displayMode.getColor(DisplayMode.ColorType.foregroundColor, this));
        // The button background is tinted by multiplying with the display mode's background
        // colour, its alpha set to 192.
        closeButton.getBackground()
                .setColorFilter(ColorUtils.setAlpha(displayMode
                        .getColor(DisplayMode.ColorType.backgroundColor, this), 192), PorterDuff.Mode.MULTIPLY);

        Issue issue = sParams.getIssue();
        Article article = sParams.getArticle();
        reading = sParams.isReading();

        reader = new Reader(this);

        SlideshowAdapter adapter = new SlideshowAdapter(getSupportFragmentManager(), issue.getIdentifier(), article,
                sParams.getDocumentFragments(), reader, closeButton);
        ViewPager pager = (ImageZoomViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        // The start item indexes the media items kept by the adapter, not the full document
        // fragment list.
        pager.setCurrentItem(sParams.getStartItem());
    }

    @Override
    public void onPause() {
        super.onPause();
        reader.stopReading();
        TtsService.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (reading) {
            reader.startReading();
        }
    }
}
