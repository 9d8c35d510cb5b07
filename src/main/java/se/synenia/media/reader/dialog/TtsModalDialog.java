/*
 * Shows how to set up text-to-speech, with four HTML texts in the regular Lato face and two
 * buttons. One button opens the store page of Google's speech engine through an ACTION_VIEW
 * intent. The other sends the system TTS settings action. Neither button dismisses the dialog; the
 * close button is wired by the base class's initializeCloseButton.
 */
package se.synenia.media.reader.dialog;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;


/**
 * Display a dialog telling the user how to install/setup TTS for the OS.
 */
public class TtsModalDialog extends ModalDialog {
    /**
     * Returned by getDialogTag.
     */
    private static final String TAG = TtsModalDialog.class.getSimpleName();

    private TextView titleText = null;
    private TextView googleTtsText = null;
    private TextView settingsText = null;
    private TextView closeAppText = null;

    private Button googleTtsButton = null;
    private Button settingsButton = null;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root element's layout parameters are not applied against
        // a container.
        View v = inflater.inflate(R.layout.dialog_tts_model, null);

        initializeCloseButton(v);

        // Resolved once and reused for all four texts.
        Typeface regular = Font.LATO.getTypeface(getContext(), FontWeight.REGULAR);

        titleText = v.findViewById(R.id.title_text);
        googleTtsText = v.findViewById(R.id.google_tts_text);
        settingsText = v.findViewById(R.id.settings_text);
        closeAppText = v.findViewById(R.id.close_app_text);

        googleTtsButton = v.findViewById(R.id.google_tts_button);
        settingsButton = v.findViewById(R.id.settings_button);

        titleText.setTypeface(regular);
        googleTtsText.setTypeface(regular);
        settingsText.setTypeface(regular);
        closeAppText.setTypeface(regular);

        setTextViewHtmlText(titleText, getString(se.synenia.media.reader.base.R.string.tts_modal_dialog_title));
        setTextViewHtmlText(googleTtsText, getString(se.synenia.media.reader.base.R.string.tts_modal_dialog_download));
        setTextViewHtmlText(settingsText, getString(se.synenia.media.reader.base.R.string.tts_modal_dialog_select));
        setTextViewHtmlText(closeAppText, getString(se.synenia.media.reader.base.R.string.tts_modal_dialog_start));

        googleTtsButton.setOnClickListener(this::openGooglePlayTtsOnView);
        settingsButton.setOnClickListener(this::openTtsSettingsOnView);

        return v;
    }

    private void openTtsSettingsOnView(View v) {
        Intent intent = new Intent();
        // No component is named; the system resolves whichever activity handles this action
        // string.
        intent.setAction("com.android.settings.TTS_SETTINGS");
        startActivity(intent);
    }

    private void openGooglePlayTtsOnView(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the store listing for the speech engine's package in whatever app handles the
        // link.
        Uri data = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts");
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public String getDialogTag() {
        return TAG;
    }
}
