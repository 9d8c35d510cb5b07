/*
 * Receives end events; TtsService forwards those of utterances that are not toasts, with the id
 * that speak returned.
 */
package se.synenia.tts;

public interface TtsTextEndListener {
    /**
     * isError is true when the utterance's text was already gone, as for a second end event.
     */
    void onTextEnd(String utterance, int utteranceId, boolean isError);
}
