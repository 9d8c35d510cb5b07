/*
 * Logs the engine start result at debug level and takes no other action.
 */
package unnamed;

import se.synenia.tts.TtsService;

public final class TtsStartCallback implements TtsService.StartCallback {

    @Override
    public void onStarted(boolean success) {
        AppLogger.tree.debug("TTS engine started: " + success);
    }
}
