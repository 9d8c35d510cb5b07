package se.synenia.media.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.model.articlereader.SlideshowViewPager;
import se.synenia.media.reader.utils.ArticleFragmentStorage;
import se.synenia.media.reader.widget.ReaderPageLayout;
import se.synenia.media.reader.widget.ReaderPageLayoutImageView;
import se.synenia.tts.TtsService;
import unnamed.TtsStartCallback;

/** The native-format article 1012 of mp-0 (its text and its page image in a media container). */
@RunWith(RobolectricTestRunner.class)
public class NativeArticleTest {

    private static ArticleReaderActivity open() throws Exception {
        // The app keeps an article's fragments (with their views) for the whole process: start as a new process does.
        ArticleFragmentStorage.INSTANCE.getFragmentsPerArticle().clear();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("tts_enabled", true).commit();
        return ArticleReaderActivityTest.openArticle("local-team-wins-cup/3/mp-0/1012");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void playReadsTheArticleAloud() throws Exception {
        ArticleReaderActivity reader = open();
        // The device's speech engine answers: started afresh for the service the app speaks through, since
        // Robolectric drops the engines of earlier tests of this JVM.
        TtsService.getTtsService().start(new TtsStartCallback());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        View play = reader.findViewById(R.id.play_button);
        waitFor(() -> play.isShown());
        play.performClick();
        String[] spoken = new String[1];
        waitFor(() -> (spoken[0] = shadowOf(tts).getLastSpokenText()) != null);
        // The first sentence of the article: its headline.
        assertEquals("Local team wins cup", spoken[0] == null ? null : spoken[0].trim());
    }

    @Test
    public void tappingTheImageOpensTheSlideshow() throws Exception {
        ArticleReaderActivity reader = open();
        SlideshowViewPager[] pager = new SlideshowViewPager[1];
        waitFor(() -> (pager[0] = find(reader.findViewById(R.id.view_pager), SlideshowViewPager.class)) != null);
        long now = SystemClock.uptimeMillis();
        pager[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SlideshowActivity.class.getName(), next.getComponent().getClassName());

        // The slideshow itself opens (its close button tinted), with a pager over the article's one image.
        SlideshowActivity slideshow = Robolectric.buildActivity(SlideshowActivity.class, next).setup().get();
        assertFalse(slideshow.isFinishing());
        assertEquals(1, ((ViewPager) slideshow.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /** The system recreates a slideshow whose process was killed, with no parameters: it closes. */
    @Test
    public void slideshowRecreatedInANewProcessCloses() throws Exception {
        java.lang.reflect.Field params = SlideshowActivity.class.getDeclaredField("sParams");
        params.setAccessible(true);
        params.set(null, null);
        assertTrue(Robolectric.buildActivity(SlideshowActivity.class).create(new Bundle()).get().isFinishing());
    }

    /** An image whose media list is filled 50 ms after its view asks first still finds its media. */
    @Test
    public void imageFindsMediaOfAListFilledLater() throws Exception {
        AtomicReference<Media> list = new AtomicReference<>();
        AtomicBoolean found = new AtomicBoolean();
        new ReaderPageLayoutImageView(RuntimeEnvironment.getApplication()).init(index -> {
            if (list.get() != null) found.set(true);
            return list.get();
        }, null, null, 0);
        Thread.sleep(50);
        list.set(new Media());
        assertTrue("lookup gave up before the list was filled", waitFor(found::get));
    }

    /** The pager detaches and reattaches a page's layout: its share and replica buttons come back with its text. */
    @Test
    public void reattachedPageKeepsItsBottomButtons() throws Exception {
        ArticleReaderActivity reader = open();
        ReaderPageLayout[] layout = new ReaderPageLayout[1];
        waitFor(() -> (layout[0] = find(reader.findViewById(R.id.view_pager), ReaderPageLayout.class)) != null
                && layout[0].findViewById(R.id.share_button) != null);
        ViewGroup parent = (ViewGroup) layout[0].getParent();
        int index = parent.indexOfChild(layout[0]);
        parent.removeView(layout[0]);
        assertNull(layout[0].findViewById(R.id.share_button));
        parent.addView(layout[0], index);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("share button not re-added", layout[0].findViewById(R.id.share_button));
    }
}
