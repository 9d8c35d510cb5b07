package se.synenia.tts;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import unnamed.TtsEngineCallback;
import unnamed.TtsManager;
import unnamed.TtsStartCallback;
import unnamed.TtsVoiceListener;

@RunWith(RobolectricTestRunner.class)
public class TtsServiceTest {

    @Test
    public void speaksTheTextAndReportsItsEndToTheReader() throws Exception {
        // Built as the application builds it.
        Application app = RuntimeEnvironment.getApplication();
        TtsManager manager = TtsManager.getInstance();
        manager.ttsPreferences = app.getSharedPreferences("text_to_speech", Context.MODE_PRIVATE);
        TtsService service = new TtsService(app, new AudioPlayer(app), new TtsEngineCallback(manager, app), false);
        service.addVoiceConfigurationListener(new TtsVoiceListener(manager));
        service.start(new TtsStartCallback());
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // The system engine's one voice is the current voice.
        assertEquals(1, TtsService.getVoices().length);
        assertEquals(TtsService.getVoices()[0].getName(), manager.currentState.getValue().voice.getName());

        BlockingQueue<Object[]> ends = new LinkedBlockingQueue<>();
        TtsService.addTextEndListener((text, id, isError) -> ends.add(new Object[] {text, id, isError}));
        int id = TtsService.speak("The first sentence.", false);
        shadowMainLooper().idle();

        assertEquals("The first sentence.", engine.getLastSpokenText());
        assertArrayEquals(new Object[] {"The first sentence.", id, false}, ends.poll(5, SECONDS));
    }
}
