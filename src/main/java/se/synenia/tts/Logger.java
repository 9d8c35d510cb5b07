/*
 * Single-method sink for text messages; TtsService hands one to its engine.
 */
package se.synenia.tts;

public interface Logger {
    void log(String message);
}
