/*
 * Lists the text-to-speech voices offered by VoiceSelectViewModel under a header row, and sends a
 * tapped voice's id back to the view model to make it active. The list, adapter and top bar are
 * set up in onViewCreated. That runs before onResume, where the voice stream and the adapter's
 * click stream are subscribed. The back button closes the host activity.
 */
package se.synenia.media.reader.screens.voiceselect;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.screens.voiceselect.adapter.VoiceSelectAdapter;
import se.synenia.media.reader.screens.voiceselect.adapter.model.HeaderDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceSelectDisplayObject;
import se.synenia.media.reader.utils.Preferences;

import autodispose2.AutoDispose;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class VoiceSelectFragment extends BaseFragment {

    private VoiceSelectViewModel viewModel;
    private VoiceSelectAdapter voiceSelectAdapter;
    private View topBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it survives configuration changes along
        // with the fragment.
        viewModel = new ViewModelProvider(this).get(VoiceSelectViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(se.synenia.media.reader.R.layout.fragment_select_voice, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Voice updates and clicks are observed on the main thread and bound to scope, re-subscribed on
        // each resume.
        viewModel.voiceStream
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(this::updateVoices);

        voiceSelectAdapter.voiceClickedStream
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(this::chooseVoice);

    }

    private void chooseVoice(String voiceId) {
        viewModel.selectVoice(voiceId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topBar = view.findViewById(se.synenia.media.reader.R.id.top_bar);
        setupTopBar();

        View backButton = view.findViewById(se.synenia.media.reader.R.id.back_button);
        backButton.setOnClickListener(this::onBackClicked);
        RecyclerView list = view.findViewById(se.synenia.media.reader.R.id.voice_list);
        // A new adapter is made with each view, so the click stream subscribed in onResume belongs
        // to the list currently shown.
        voiceSelectAdapter = new VoiceSelectAdapter();
        list.setAdapter(voiceSelectAdapter);
    }

    private void onBackClicked(View __) {
        // Finishes the whole host activity instead of popping a back stack entry.
        requireActivity().finish();
    }

    private void setupTopBar() {
        // The top bar colour is read from Preferences each time the view is created.
        topBar.setBackgroundColor(Preferences.getTopbarColor());
    }

    private void updateVoices(List<VoiceSelectDisplayObject> voices) {
        // The insert works because the view model builds a new ArrayList for each emission. The
        // header goes first, ahead of any download row.
        voices.add(0, new HeaderDisplayObject(getString(R.string.choose_which_voice_to_use_for_speech_synthesis)));
        voiceSelectAdapter.setItems(voices);
    }
}
