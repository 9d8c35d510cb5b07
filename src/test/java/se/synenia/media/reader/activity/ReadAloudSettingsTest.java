/*
 * Opens an article, makes the speech engine report ready so the service can list voices, and opens
 * the reader settings dialog from the font settings button. It checks that the read-aloud switch
 * is enabled and the voice button shows the first voice's name, then switches reading aloud on and
 * waits until the stored reader settings say so.
 */
package se.synenia.media.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import se.synenia.media.reader.R;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.tts.TtsService;
import unnamed.TtsManager;
import unnamed.TtsStartCallback;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudSettingsTest {

    @Test
    public void readerSettingsShowTheEnginesVoiceAndSwitchReadingAloudOn() throws Exception {
        ArticleReaderActivity reader = ArticleReaderActivityTest.openArticle();
        // The device's speech engine answers the one the application started (started again if an
        // earlier test of this JVM made the application's service and Robolectric has dropped its engine).
        if (ShadowTextToSpeech.getLastTextToSpeechInstance() == null) {
            TtsManager.getInstance().ttsService.start(new TtsStartCallback());
        }
        // Reporting SUCCESS through the engine's init listener is what lets the service fill its
        // voice list, which the next wait polls.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitFor(() -> TtsService.getVoices().length > 0);

        reader.findViewById(R.id.font_settings).performClick();
        // The dialog is added through the fragment manager, not at once, hence the wait for its
        // tag before it is cast.
        waitFor(() -> reader.getSupportFragmentManager().findFragmentByTag(ReaderSettingsDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag(ReaderSettingsDialog.TAG);
        CompoundButton tts = dialog.getDialog().findViewById(R.id.tts_switch);
        assertTrue(tts.isEnabled());
        assertEquals(TtsService.getVoices()[0].getName(), ((Button) dialog.getDialog().findViewById(R.id.tts_voice_button)).getText().toString());

        tts.performClick();
        // The switch's effect is read back through getValues, polled until the setting is stored.
        waitFor(() -> ReaderSettingsDialog.getValues(reader).isTtsEnabled());
        assertTrue(ReaderSettingsDialog.getValues(reader).isTtsEnabled());
    }
}
