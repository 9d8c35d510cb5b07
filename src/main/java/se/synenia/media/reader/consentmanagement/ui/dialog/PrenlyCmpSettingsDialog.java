/*
 * A ModalDialog fragment created through newInstance, which parcels the PrenlyCmp into its
 * arguments. createView reads it back, fills the texts and the purpose list, and wires two
 * buttons. Each button hands a storage call to save, which runs the returned Completable and
 * dismisses the dialog on success.
 */
package se.synenia.media.reader.consentmanagement.ui.dialog;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import kotlin.jvm.functions.Function1;

import se.synenia.domain.consentmanagement.PrenlyCmp;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage;
import se.synenia.media.reader.consentmanagement.R;
import se.synenia.media.reader.consentmanagement.ui.adapter.PrenlyPurposeListAdapter;
import se.synenia.media.reader.utils.HtmlKt;

import unnamed.AppLogger;

/**
 * The consent settings: one switch per purpose, opened from the intro dialog and from Settings. The
 * purposes come in with the user's stored choices; "approve selected" saves them as they stand,
 * "approve all" accepts every purpose. Either closes the dialog once saved.
 */
public final class PrenlyCmpSettingsDialog extends ModalDialog {
    public static final String TAG = PrenlyCmpSettingsDialog.class.getSimpleName();
    /**
     * The Bundle key for the parcelled PrenlyCmp; newInstance writes it and createView reads it.
     */
    private static final String ARG_CONFIG = "CMP_DIALOG_CONFIG";

    /**
     * One adapter for the dialog's whole life; its current list is what approve-selected saves.
     */
    private final PrenlyPurposeListAdapter adapter = new PrenlyPurposeListAdapter();
    /**
     * Null until createView runs; the click handlers use it, and they are attached only there.
     */
    private PrenlyCmp prenlyCmp;

    public static PrenlyCmpSettingsDialog newInstance(PrenlyCmp prenlyCMP) {
        PrenlyCmpSettingsDialog fragment = new PrenlyCmpSettingsDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_CONFIG, prenlyCMP);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog and its view are created.
        setStyle(DialogFragment.STYLE_NO_FRAME, se.synenia.media.reader.base.R.style.Theme_App_Dialog_Modal);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_cmp_prenly_settings, container, false);
        // requireArguments throws if the fragment was made without the bundle from newInstance.
        prenlyCmp = requireArguments().getParcelable(ARG_CONFIG);
        PrenlyCmp.Config.PrenlyCmpTextComponent texts = prenlyCmp.getConfig().getTexts().getCustomSettings();
        HtmlKt.setHtmlAsTextOrGone(view.findViewById(R.id.cmp_setting_heading), texts.getHeading());
        TextView description = view.findViewById(R.id.cmp_settings_description);
        HtmlKt.setHtmlAsTextOrGone(description, texts.getDescriptionHtml());
        // Lets links in the HTML description respond to taps.
        description.setMovementMethod(LinkMovementMethod.getInstance());

        RecyclerView list = view.findViewById(R.id.cmp_settings_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.submitList(prenlyCmp.getConfig().getTexts().getPurposes());

        view.findViewById(R.id.cmp_button_approve_selected).setOnClickListener(v -> onApproveSelectionClick(this, v));
        view.findViewById(R.id.cmp_button_approve_all).setOnClickListener(v -> onApproveAllClick(this, v));
        return view;
    }

    /**
     * Static and takes the dialog explicitly; passes the adapter's current list and prenlyCmp to
     * saveConsents.
     */
    public static void onApproveSelectionClick(PrenlyCmpSettingsDialog dialog, View view) {
        dialog.save(storage -> storage.saveConsents(dialog.prenlyCmp, dialog.adapter.getCurrentList()));
    }

    public static void onApproveAllClick(PrenlyCmpSettingsDialog dialog, View view) {
        // Passes only prenlyCmp, so the rows' switch states play no part.
        dialog.save(storage -> storage.saveAllAccepted(dialog.prenlyCmp));
    }

    private void save(Function1<PrenlyConsentStorage, Completable> action) {
        // The storage comes from the host activity at call time, and requireActivity throws if the
        // fragment is detached. Results are observed on the main thread, so dismiss runs there.
        // AutoDispose drops the subscription when the scope ends. On failure the error is only
        // logged and the dialog stays open.
        action.invoke(PrenlyConsentStorage.Companion.instance(requireActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(this::dismiss, e -> AppLogger.f(e, "Failed to save consent for user selection"));
    }

    @Override
    public String getDialogTag() {
        return TAG;
    }
}
