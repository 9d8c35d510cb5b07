/*
 * Forwards log messages and clip-end notifications to one adapter, casting it to TtsAdapter for
 * logging and to TtsService.AudioPlayback for clip ends.
 */
package se.synenia.tts;

public final class TtsCallbacks implements AudioPlayer.ClipEndListener, Logger {
    /**
     * Must be an instance of whichever type the invoked callback casts it to.
     */
    public final Object adapter;

    public TtsCallbacks(Object adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void log(String message) {
        ((TtsAdapter) adapter).debugLog(message);
    }

    @Override
    public final void onClipEnd(boolean completedPlayback) {
        TtsService.AudioPlayback.handleClipEnd((TtsService.AudioPlayback) adapter, completedPlayback);
    }
}
