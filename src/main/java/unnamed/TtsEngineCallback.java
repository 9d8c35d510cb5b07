/*
 * Implements the TTS adapter callbacks for a TtsManager. The chosen voice is stored in the owner's
 * shared preferences and events are logged through AppLogger. Pitch and rate are fixed at 1, the
 * package and voice-path getters return null, and the progress callbacks do nothing. A requested
 * expansion download is handed to the owner as a Runnable and not run here.
 */
package unnamed;

import android.content.Context;

import se.synenia.tts.TtsAdapter;

public final class TtsEngineCallback implements TtsAdapter {

    public final TtsManager owner;
    public final Context context;

    public TtsEngineCallback(TtsManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public String getSelectedVoice() {
        // Falls back to the owner's default voice when no "voice" preference has been saved.
        return owner.ttsPreferences.getString("voice", owner.defaultTtsVoice);
    }

    @Override
    public float getSpeechPitch() {
        return 1;
    }

    @Override
    public float getSpeechRate() {
        return 1;
    }

    @Override
    public String getAcapelaVoicePath() {
        return null;
    }

    @Override
    public String getSelectedTtsPackage() {
        return null;
    }

    @Override
    public void setSelectedVoice(String voice) {
        AppLogger.tree.debug("Set selected TTS voice " + voice);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getSelectedVoice sees the new value right away.
        owner.ttsPreferences.edit().putString("voice", voice).apply();

    }

    @Override
    public void setSelectedTtsPackage(String packageName) {
        // The package name is only logged, not stored, so getSelectedTtsPackage keeps returning
        // null.
        AppLogger.tree.debug("Set selected package " + packageName);

    }

    @Override
    public void onVoiceLoadError(String voice) {
        AppLogger.tree.error("Error when loading voice: %s", voice);
    }

    @Override
    public long onUnspokenUtterance(String utterance) {
        // Always returns 0, whatever the utterance.
        return 0;
    }

    @Override
    public void downloadExpansionFile(Runnable run) {
        // Stores the runnable without running it; a later call replaces any earlier one.
        owner.downloadTask = run;
    }

    @Override
    public void hideProgressStatus() {
        //NOOP
    }

    @Override
    public void setProgressStatus(String status, long current, long total) {
        //NOOP
    }

    @Override
    public void debugLog(String s) {
        AppLogger.tree.debug("TTS adapter: " + s);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
