/*
 * getName reads through to the engine voice. TtsService builds new Voice objects for each list,
 * and Voice keeps identity equality, so voices from separate lists never compare equal.
 */
package se.synenia.tts;

/**
 * A voice as the app shows and chooses it: an engine voice, and whether it is one of the
 * system's own (Android TextToSpeech) voices.
 */
public class Voice {
    private final TtsVoice ttsVoice;
    private final boolean systemVoice;

    public Voice(TtsVoice ttsVoice, boolean systemVoice) {
        this.ttsVoice = ttsVoice;
        this.systemVoice = systemVoice;
    }

    public String getName() {
        return ttsVoice.getName();
    }

    public boolean isSystemVoice() {
        return systemVoice;
    }

    /**
     * Activating a voice makes TtsService speak with it and store it as the selected voice.
     */
    public void setActive(boolean active) {
        // false does nothing; true calls setVoice with buttonPress true, which needs a constructed
        // TtsService and tells every voice configuration listener.
        if (active) {
            TtsService.getTtsService().setVoice(this, true);
        }
    }
}
