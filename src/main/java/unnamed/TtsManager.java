/*
 * One shared instance holds the TTS service, its preferences and a download task, and publishes
 * voice state through BehaviorSubjects, which replay the latest value to each new subscriber. Each
 * subject starts with a default, so subscribers never wait for a first value: idle status, a state
 * and an event with no voice, and an empty voice list. getInstance is synchronized, so concurrent
 * first calls still create a single instance.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import se.synenia.tts.TtsService;
import se.synenia.tts.Voice;

/**
 * Holds the TTS service, the stored settings (prefs "text_to_speech") and the voice state that the
 * settings screens observe. The service's voice changes reach it through TtsVoiceListener.
 */
public final class TtsManager {
    public enum Status {
        IDLE,
        DOWNLOADING
    }

    public static final class State {
        public final Voice voice;

        public State(Voice voice) {
            this.voice = voice;
        }
    }

    public static final class VoiceEvent {
        public final Voice voice;

        public VoiceEvent(Voice voice) {
            this.voice = voice;
        }
    }

    private static TtsManager instance;

    /**
     * These fields start null and are assigned from outside this class.
     */
    public String defaultTtsVoice;
    public SharedPreferences ttsPreferences;
    public TtsService ttsService;
    public Runnable downloadTask;

    public final BehaviorSubject<Status> downloadStatus = BehaviorSubject.createDefault(Status.IDLE);
    public final BehaviorSubject<State> currentState = BehaviorSubject.createDefault(new State(null));
    public final BehaviorSubject<List<Voice>> voices = BehaviorSubject.createDefault(Collections.emptyList());
    public final BehaviorSubject<VoiceEvent> voiceEvents = BehaviorSubject.createDefault(new VoiceEvent(null));

    public static synchronized TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
        }
        return instance;
    }
}
