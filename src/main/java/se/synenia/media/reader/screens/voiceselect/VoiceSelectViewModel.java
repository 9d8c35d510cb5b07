/*
 * Combines the TTS manager's download status, current state and available voices into one list of
 * display rows, and activates a voice by its name. Each combined emission rebuilds a name-to-Voice
 * map that selectVoice later reads. Selection therefore needs at least one list to have been
 * emitted.
 */
package se.synenia.media.reader.screens.voiceselect;

import androidx.lifecycle.ViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.media.reader.screens.voiceselect.adapter.model.DownloadDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceSelectDisplayObject;
import se.synenia.tts.Voice;

import unnamed.TtsManager;

public class VoiceSelectViewModel extends ViewModel {

    private TtsManager ttsManager;

    private Observable<TtsManager.State> currentVoiceStream;

    private Map<String, Voice> voiceIdMap = new HashMap<>();

    public Observable<List<VoiceSelectDisplayObject>> voiceStream;

    public VoiceSelectViewModel() {
        ttsManager = TtsManager.getInstance();
        currentVoiceStream = ttsManager.currentState;

        // defer builds the combineLatest chain anew for each subscriber. It emits nothing until
        // all three sources have emitted, then emits again on any change.
        voiceStream = Observable.defer(() -> Observable.combineLatest(
                        ttsManager.downloadStatus,
                        currentVoiceStream,
                        ttsManager.voices,
                        this::convertToDisplayObject))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private List<VoiceSelectDisplayObject> convertToDisplayObject(TtsManager.Status status,
                                                                  TtsManager.State state,
                                                                  List<Voice> availableVoices) {
        List<VoiceSelectDisplayObject> result = new ArrayList<>();
        // While a download is in progress, one download row leads the list. For example,
        // DOWNLOADING with two voices gives three rows.
        if (status == TtsManager.Status.DOWNLOADING) {
            result.add(new DownloadDisplayObject());
        }

        String selectedId = null;
        if (state.voice != null) {
            selectedId = state.voice.getName();
        } else {
            selectedId = "";
        }
        // The map is rebuilt on every emission so it matches the rows just produced. If two voices
        // share a name, the later one wins.
        voiceIdMap.clear();
        for (Voice voice : availableVoices) {
            voiceIdMap.put(voice.getName(), voice);
            // Voices are matched to the current one by name only, and the name serves as both the
            // id and the label of the row.
            boolean isSelected = voice.getName().equals(selectedId);
            VoiceDisplayObject displayObject = new VoiceDisplayObject(voice.getName(), voice.getName(), isSelected, voice);
            result.add(displayObject);
        }
        return result;
    }

    public void selectVoice(String name) {
        Voice voice = voiceIdMap.get(name);
        // An unknown name, or any name before the first list is emitted, is ignored.
        if (voice != null) {
            voice.setActive(true);
        }
    }
}
