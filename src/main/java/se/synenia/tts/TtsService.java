/*
 * The constructor stores each instance in a static field, and all static methods act on it, so
 * they throw NullPointerException before one exists; most also need start, as tts is null until
 * then. speakUtterance files a toast under its utterance id, and onTextEnd takes the toast back
 * out to release it, so toast ends never reach text-end listeners. A toast with a prefix sound
 * goes through AudioPlayer first.
 */
package se.synenia.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Speaks text and toasts through the system TextToSpeech engine (TtsStandard) and tells listeners
 * when each utterance ends. The app builds one instance; everyone else reaches it through the
 * static methods.
 */
public class TtsService {
    public interface StartCallback {
        void onStarted(boolean success);
    }

    public interface VoiceConfigurationListener {
        void onVoiceConfigurationChanged(Voice currentVoice, List<Voice> voices);
    }

    /**
     * A toast whose prefix sound is playing; its text is spoken once the sound has played.
     */
    static final class AudioPlayback {
        private final TtsService service;
        private final TtsToast toast;

        AudioPlayback(TtsService service, TtsToast toast) {
            this.service = service;
            this.toast = toast;
        }

        /**
         * A finished clip leads into speakUtterance, which files the toast to be released when its
         * text ends; a failed or stopped clip releases the toast unspoken.
         */
        static void handleClipEnd(AudioPlayback playback, boolean completedPlayback) {
            if (completedPlayback) {
                playback.service.speakUtterance(playback.toast.getUtterance(), playback.toast);
            } else {
                playback.toast.release();
            }
        }
    }

    /**
     * The last instance constructed, which every static caller uses.
     */
    private static TtsService ttsService;

    private final Context context;
    private final AudioPlayer audioPlayer;
    private final TtsAdapter adapter;
    // While disabled, only toasts marked playWhenDisabled are spoken.
    private final boolean disabled;
    /**
     * Wraps the adapter; this is the logger passed to the engine in start.
     */
    private final Logger logger;
    /**
     * Copy-on-write lists let listeners be added or removed from any thread, even inside a
     * callback, while the dispatch loops iterate a snapshot without a lock.
     */
    private final List<TtsTextEndListener> textEndListeners = new CopyOnWriteArrayList<>();
    private final List<TtsWordPosListener> wordPosListeners = new CopyOnWriteArrayList<>();
    private final List<VoiceConfigurationListener> voiceConfigurationListeners = new CopyOnWriteArrayList<>();
    /**
     * Toasts waiting for their utterance to end, keyed by utterance id; SparseArray is not
     * thread-safe, so every access holds this object's lock.
     */
    private final SparseArray<TtsToast> toasts = new SparseArray<>();
    private Tts tts;
    /**
     * Pre-incremented, so ids start at 1 and the third utterance gets 3; it is only changed under
     * the lock in speakUtterance.
     */
    private int lastUtteranceId = 0;

    public TtsService(Context context, AudioPlayer audioPlayer, TtsAdapter adapter, boolean disabled) {
        this.context = context;
        this.audioPlayer = audioPlayer;
        this.adapter = adapter;
        this.disabled = disabled;
        this.logger = new TtsCallbacks(adapter);
        ttsService = this;
    }

    public static TtsService getTtsService() {
        return ttsService;
    }

    public static Context getContext() {
        return ttsService.context;
    }

    /**
     * Creates the engine. Once it is ready, the adapter's pitch, rate and selected voice are
     * applied and the callback hears whether the engine could start.
     */
    public void start(StartCallback callback) {
        // Listeners, pitch, rate and voice are applied only when the engine reports SUCCESS; on
        // any other status the callback hears false and nothing is configured.
        tts = new TtsStandard(context, status -> {
            boolean success = status == TextToSpeech.SUCCESS;
            if (success) {
                tts.setTextEndListener(this::onTextEnd);
                tts.setWordPosListener(this::onWordPos);
                tts.setPitch(adapter.getSpeechPitch());
                tts.setSpeechRate(adapter.getSpeechRate());
                // buttonPress false leaves the stored choice untouched, even when findVoice falls
                // back to the first voice.
                setVoice(findVoice(adapter.getSelectedVoice()), false);
            }
            callback.onStarted(success);
        }, logger);
    }

    public void addVoiceConfigurationListener(VoiceConfigurationListener listener) {
        voiceConfigurationListeners.add(listener);
    }

    /**
     * Builds new Voice objects on every call; systemVoice is true when a voice's own engine is a
     * TtsStandard.
     */
    private List<Voice> voices() {
        List<Voice> voices = new ArrayList<>();
        for (TtsVoice voice : tts.getVoices()) {
            voices.add(new Voice(voice, voice.getTts() instanceof TtsStandard));
        }
        return voices;
    }

    /**
     * The voice with the stored name, else the first voice; a stored name that no voice has is
     * reported to the adapter.
     */
    private Voice findVoice(String name) {
        List<Voice> voices = voices();
        for (Voice voice : voices) {
            if (voice.getName().equals(name)) {
                return voice;
            }
        }
        // A null name means nothing is stored, so no error is reported. Example: stored name x
        // with voices [a, b] reports x and returns a, and with no voices the result is null.
        if (name != null) {
            adapter.onVoiceLoadError(name);
        }
        return voices.isEmpty() ? null : voices.get(0);
    }

    /**
     * buttonPress marks a choice by the user: it is stored through the adapter.
     */
    void setVoice(Voice voice, boolean buttonPress) {
        if (voice != null) {
            tts.setVoice(voice.getName(), buttonPress);
            if (buttonPress) {
                adapter.setSelectedVoice(voice.getName());
            }
        }
        // Listeners hear every call, even one with a null voice, together with a freshly built
        // voice list.
        List<Voice> voices = voices();
        for (VoiceConfigurationListener listener : voiceConfigurationListeners) {
            listener.onVoiceConfigurationChanged(voice, voices);
        }
    }

    public static TtsVoice[] getVoices() {
        return ttsService.tts.getVoices();
    }

    /**
     * Returns the id that the end event of this utterance carries. interrupt stops what is
     * playing first.
     */
    public static int speak(String utterance, boolean interrupt) {
        if (interrupt) {
            stopPlayback();
        }
        // With no toast filed, the end event for this id goes to the text-end listeners.
        return ttsService.speakUtterance(utterance, null);
    }

    /**
     * Synchronized so that taking an id and filing the toast happen together; the toast is filed
     * before tts.speak so that even an immediate end event finds it.
     */
    private synchronized int speakUtterance(String utterance, TtsToast toast) {
        int utteranceId = ++lastUtteranceId;
        if (toast != null) {
            toasts.put(utteranceId, toast);
        }
        tts.speak(utterance, utteranceId);
        return utteranceId;
    }

    public static void stopPlayback() {
        // AudioPlayer.stop ends any prefix clip and reports false to its listener.
        ttsService.audioPlayer.stop();
        ttsService.tts.shutdown();
    }

    public static void setLanguage(Locale locale) {
        ttsService.tts.setLanguage(locale);
    }

    public static void setSpeechRate(float speechRate) {
        ttsService.tts.setSpeechRate(speechRate);
    }

    public static void addTextEndListener(TtsTextEndListener listener) {
        ttsService.textEndListeners.add(listener);
    }

    public static void removeTextEndListener(TtsTextEndListener listener) {
        ttsService.textEndListeners.remove(listener);
    }

    public static void addWordPosListener(TtsWordPosListener listener) {
        ttsService.wordPosListeners.add(listener);
    }

    public static void removeWordPosListener(TtsWordPosListener listener) {
        ttsService.wordPosListeners.remove(listener);
    }

    /**
     * The end of a toast's utterance releases the toast; any other end goes to the listeners.
     */
    private void onTextEnd(String utterance, int utteranceId, boolean isError) {
        TtsToast toast;
        synchronized (this) {
            toast = toasts.get(utteranceId);
            toasts.remove(utteranceId);
        }
        if (toast != null) {
            toast.release();
            return;
        }
        for (TtsTextEndListener listener : textEndListeners) {
            listener.onTextEnd(utterance, utteranceId, isError);
        }
    }

    /**
     * Forwards each word-position event to all listeners in the order they were added.
     */
    private void onWordPos(int startSampleInTtsPartId, int endSampleInTtsPartId) {
        for (TtsWordPosListener listener : wordPosListeners) {
            listener.onWordPos(startSampleInTtsPartId, endSampleInTtsPartId);
        }
    }

    /**
     * Speaks the toast after its prefix sound, if it has one. A toast that is not to be spoken
     * goes to the adapter and is released at once.
     */
    public void postToast(TtsToast toast) {
        // Example: when disabled, a toast with playWhenDisabled false goes to the adapter
        // unspoken. A prefix id of 0, which is no valid Android resource, skips the sound, and any
        // other id plays the sound first.
        if (disabled && !toast.playWhenDisabled()) {
            adapter.onUnspokenUtterance(toast.getUtterance());
            toast.release();
        } else if (toast.getPrefixSoundResourceId() != 0) {
            // The AudioPlayback, wrapped in TtsCallbacks, is this toast's clip-end listener.
            audioPlayer.play(toast.getPrefixSoundResourceId(), new TtsCallbacks(new AudioPlayback(this, toast)));
        } else {
            speakUtterance(toast.getUtterance(), toast);
        }
    }

    /**
     * The caller (TtsToast.send) waits for the toast's release.
     */
    public void sendToast(TtsToast toast) {
        postToast(toast);
    }
}
