/*
 * Pushes each voice configuration change from the service into the owner's three subjects.
 */
package unnamed;

import java.util.List;

import se.synenia.tts.TtsService;
import se.synenia.tts.Voice;

public final class TtsVoiceListener implements TtsService.VoiceConfigurationListener {

    public final TtsManager owner;

    public TtsVoiceListener(TtsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onVoiceConfigurationChanged(Voice currentVoice, List<Voice> voices) {
        // The list goes out first, so subscribers to state or event that read voices see the new
        // list.
        owner.voices.onNext(voices);
        owner.currentState.onNext(new TtsManager.State(currentVoice));
        owner.voiceEvents.onNext(new TtsManager.VoiceEvent(currentVoice));
    }
}
