/*
 * TtsService reads the pitch, rate and stored voice when the engine starts, and stores a voice the
 * user picks. It reports a stored voice name that no voice has, and passes on the text of toasts
 * left unspoken while disabled. The adapter also wraps the logger given to the engine.
 */
package se.synenia.tts;

import android.content.Context;

/**
 * What TtsService needs from the app: the stored voice and speech settings, a context and a log.
 */
public interface TtsAdapter {
    String getSelectedVoice();

    float getSpeechPitch();

    float getSpeechRate();

    String getAcapelaVoicePath();

    String getSelectedTtsPackage();

    void setSelectedVoice(String voice);

    void setSelectedTtsPackage(String packageName);

    void onVoiceLoadError(String voice);

    long onUnspokenUtterance(String utterance);

    void downloadExpansionFile(Runnable run);

    void hideProgressStatus();

    void setProgressStatus(String status, long current, long total);

    void debugLog(String s);

    Context getContext();
}
