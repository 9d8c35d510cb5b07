/*
 * Callback for the start of an utterance, with its text and id.
 */
package se.synenia.tts;

public interface TtsTextStartListener {
    void onTextStart(String utterance, int utteranceId);
}
