/*
 * Reports the sample range of the spoken word; TtsService forwards it to its listeners.
 */
package se.synenia.tts;

public interface TtsWordPosListener {
    void onWordPos(int startSampleInTtsPartId, int endSampleInTtsPartId);
}
