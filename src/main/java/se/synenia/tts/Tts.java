/*
 * TtsService creates a TtsStandard, wires its end and word-position listeners, and applies pitch,
 * rate and voice. It then passes each utterance to speak with an integer id, and the engine hands
 * that id back in text-end events. getVoices feeds TtsService's Voice lists.
 */
package se.synenia.tts;

import java.util.Locale;

import unnamed.TtsText;

/**
 * A speech engine that TtsService drives.
 */
public interface Tts {
    String getTtsString(TtsText ttsText);

    void shutdown();

    void speak(String utterance, int utteranceId);

    int toDisplayIndex(TtsText ttsText, int ttsStringIndex);

    String getId();

    TtsVoice[] getVoices();

    boolean isSpeaking();

    void setLanguage(Locale loc);

    void setPitch(float pitch);

    void setSpeechRate(float speechRate);

    void setTextEndListener(TtsTextEndListener textEndListener);

    void setTextStartListener(TtsTextStartListener textStartListener);

    void setVoice(String voice, boolean buttonPress);

    void setWordPosListener(TtsWordPosListener wordPosListener);
}
