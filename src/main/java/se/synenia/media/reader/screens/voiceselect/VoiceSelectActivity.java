package se.synenia.media.reader.screens.voiceselect;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BaseFragmentActivity;

/**
 * Hosts VoiceSelectFragment in the content container.
 */
public class VoiceSelectActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_select);
        final FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            return;
        }
        // The fragment is added on first creation only; after a configuration
        // change it is restored by the fragment manager.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content, new VoiceSelectFragment(), null);
            transaction.commit();
        }
    }
}
