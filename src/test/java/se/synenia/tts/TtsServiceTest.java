/*
 * Robolectric tests of the text-to-speech service, wired before each test as the application does
 * it. That wiring sets the manager's preferences, builds the service with an AudioPlayer and a
 * TtsEngineCallback, adds a voice listener, starts the service, and reports a successful engine
 * init. Every text end that the service reports lands in a queue that tests poll. The tests cover
 * speaking a text and reporting its end, storing a chosen voice and announcing it without a text
 * end, and Reader moving on from a heading line to the line below it.
 */
package se.synenia.tts;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;
import static se.synenia.media.reader.AppRun.waitFor;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import se.synenia.media.reader.reader.Document;
import se.synenia.media.reader.reader.Reader;

import unnamed.TtsEngineCallback;
import unnamed.TtsManager;
import unnamed.TtsStartCallback;
import unnamed.TtsVoiceListener;

@RunWith(RobolectricTestRunner.class)
public class TtsServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TtsManager manager = TtsManager.getInstance();
    /**
     * Each reported text end is queued as {text, id, isError} so the test thread can wait for it
     * with a timeout.
     */
    private final BlockingQueue<Object[]> ends = new LinkedBlockingQueue<>();
    private ShadowTextToSpeech engine;

    @Before
    public void startAsTheApplicationDoes() {
        manager.ttsPreferences = app.getSharedPreferences("text_to_speech", Context.MODE_PRIVATE);
        TtsService service = new TtsService(app, new AudioPlayer(app), new TtsEngineCallback(manager, app), false);
        service.addVoiceConfigurationListener(new TtsVoiceListener(manager));
        service.start(new TtsStartCallback());
        // This must come after start(), since it picks the TextToSpeech instance most recently
        // created, which is the one the service just made.
        engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The init listener is called with SUCCESS so the service goes on as after a successful
        // engine start.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TtsService.addTextEndListener((text, id, isError) -> ends.add(new Object[] {text, id, isError}));
    }

    @Test
    public void speaksTheTextAndReportsItsEndToTheReader() throws Exception {
        // The system engine's one voice is the current voice.
        assertEquals(1, TtsService.getVoices().length);
        assertEquals(TtsService.getVoices()[0].getName(), manager.currentState.getValue().voice.getName());

        int id = TtsService.speak("The first sentence.", false);
        // Runs the tasks queued on the main looper, so the engine receives the text before the
        // checks.
        shadowMainLooper().idle();

        assertEquals("The first sentence.", engine.getLastSpokenText());
        // poll returns null after 5 seconds without an end, which fails the comparison. A good end
        // is {"The first sentence.", id, false}.
        assertArrayEquals(new Object[] {"The first sentence.", id, false}, ends.poll(5, SECONDS));
    }

    @Test
    public void aChosenVoiceIsStoredAndAnnouncedWithoutEndingTheReadersText() throws Exception {
        Voice voice = manager.voices.getValue().get(0);
        voice.setActive(true);
        // Lets the main looper run the store and the announcement triggered by the activation.
        shadowMainLooper().idle();

        assertEquals(voice.getName(), manager.ttsPreferences.getString("voice", null));
        assertEquals("The standard voice is used", engine.getLastSpokenText());
        // The test asserts that no end arrives, so it can only wait a short time (200 ms) for a
        // late callback before it checks the queue.
        Thread.sleep(200);
        assertEquals(0, ends.size());
    }

    @Test
    public void readingAloudGoesOnFromAHeadingLineToTheTextBelowIt() throws Exception {
        Reader reader = new Reader(app);
        // "<br>" splits the document into two lines, and reading starts at the very beginning.
        reader.setPos(new Document(app, "Heading<br>Body text.").beginningOfDocument(), false);
        reader.startReading();
        shadowMainLooper().idle();

        // the heading's end moves the reader on to the sentence on the next line
        assertTrue(engine.getLastSpokenText(), waitFor(() -> "Body text.".equals(engine.getLastSpokenText())));
        // The engine's spoken list keeps every utterance in order, so entry 0 shows that the
        // heading was spoken first.
        assertEquals("Heading", engine.getSpokenTextList().get(0));
        reader.stopReading();
    }
}
