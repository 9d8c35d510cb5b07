/*
 * Shows a non-cancelable consent introduction dialog whose texts come from a consent object passed
 * in the fragment arguments, offering accept-all, required-only and settings choices. Either
 * accept button reads that object back from the arguments and hands a storage operation to
 * saveUserConsents, which runs the returned Completable, observes it on the main thread and
 * dismisses the dialog when it completes. The settings button opens a separate settings dialog and
 * leaves this one open. From onStart the dialog also listens to consent storage and dismisses
 * itself on any ConsentsModified event, so a change saved from settings closes it too.
 */
package se.synenia.media.reader.consentmanagement.ui.dialog;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.consentmanagement.PrenlyCmp;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage;
import se.synenia.media.reader.consentmanagement.databinding.DialogCmpPrenlyIntroBinding;
import se.synenia.media.reader.utils.HtmlKt;

import autodispose2.AutoDispose;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import unnamed.AppLogger;

/**
 * Build instances through newInstance so the arguments hold the consent object; without it the
 * view is shown but no button gets a listener.
 */
public final class PrenlyCmpIntroDialog extends ModalDialog {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final String ARG_CONFIG = "CMP_DIALOG_CONFIG";
    @Nullable
    public static final String TAG = Reflection.getOrCreateKotlinClass(PrenlyCmpIntroDialog.class).getSimpleName();
    @Nullable
    private DialogCmpPrenlyIntroBinding binding;


    public PrenlyCmpIntroDialog() {
        // The back key and outside taps do not close the dialog, so the user has to pick one of
        // the three buttons.
        setCancelable(false);
    }

    /**
     * Does nothing if the arguments or the stored consent object are missing; otherwise stores
     * every consent as accepted.
     */
    private final void handleApproveAll() {
        AppLogger.d("handleApproveAll: clicked");
        Bundle arguments = getArguments();
        if (arguments != null) {
            PrenlyCmp cmp = Companion.getPrenlyCMP(arguments);
            if (cmp != null) {
                final PrenlyCmp prenlyCmp = cmp;
                saveUserConsents(new Function1<PrenlyConsentStorage, Completable>() {
                    @Override
                    @NotNull
                    public final Completable invoke(@NotNull PrenlyConsentStorage it) {
                        return it.saveAllAccepted(prenlyCmp);
                    }
                });
            }
        }
    }

    /**
     * Goes by the storage call, not the button name: the required-only button stores the consent
     * object through saveAllRejected.
     */
    private final void handleApproveRequired() {
        AppLogger.d("handleApproveRequired: clicked");
        Bundle arguments = getArguments();
        if (arguments != null) {
            PrenlyCmp cmp = Companion.getPrenlyCMP(arguments);
            if (cmp != null) {
                final PrenlyCmp prenlyCmp = cmp;
                saveUserConsents(new Function1<PrenlyConsentStorage, Completable>() {
                    @Override
                    @NotNull
                    public final Completable invoke(@NotNull PrenlyConsentStorage it) {
                        return it.saveAllRejected(prenlyCmp);
                    }
                });
            }
        }
    }

    /**
     * Only opens the settings dialog; this dialog closes later through the storage listener in
     * onStart when consents are modified.
     */
    private final void openSettings() {
        AppLogger.d("openSettings: clicked");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ConsentManagementModuleHolder.displayCmpSettingsDialog(activity);
        }
    }

    /**
     * The action chooses which storage operation to build; with no attached activity nothing is
     * built or saved.
     */
    private final void saveUserConsents(Function1<? super PrenlyConsentStorage, ? extends Completable> action) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Storage is obtained per activity, so the operation runs against the activity the dialog
        // is currently attached to.
        Completable completable = action.invoke(PrenlyConsentStorage.Companion.instance(activity));
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // observeOn keeps the dismiss on the UI thread and the scope binding stops callbacks once
        // the scope ends; a failure is only logged, leaving the dialog open so the user can choose
        // again.
        completable.observeOn(scheduler).to(AutoDispose.autoDisposable(scope)).subscribe(() -> onConsentsSaved(this), new Consumer<Object>() {
            @Override
            public final void accept(Object obj) {
                Throwable e = (Throwable) obj;
                AppLogger.f(e, "Failed to save consent for user selection");
            }
        });
    }

    @Override
    @NotNull
    public View createView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToParent is false because the dialog adds the returned root view itself.
        DialogCmpPrenlyIntroBinding binding2 = DialogCmpPrenlyIntroBinding.inflate(inflater, container, false);
        this.binding = binding2;
        return binding2.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.Theme_App_Dialog_Modal);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding destroyed views while it stays
        // alive.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Subscribes each time the dialog starts; the scope binding ends the subscription with
            // the dialog's scope.
            PrenlyConsentStorage.Companion
                    .instance(activity)
                    .subscribeForPrenlyCmpStorageUpdates()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(scope))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public final void accept(Object obj) {
                            PrenlyConsentStorage.PrenlyConsentStorageChange storageEvent =
                                    (PrenlyConsentStorage.PrenlyConsentStorageChange) obj;
                            // Other storage change kinds are ignored, so only an actual consent
                            // modification closes the dialog.
                            if (storageEvent instanceof PrenlyConsentStorage.PrenlyConsentStorageChange.ConsentsModified) {
                                PrenlyCmpIntroDialog.this.dismiss();
                            }
                        }
                    }, new Consumer<Object>() {
                        @Override
                        public final void accept(Object obj) {
                            Throwable e = (Throwable) obj;
                            AppLogger.f(e, "Error in CMP storage updates?!");
                        }
                    });
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each missing piece (arguments, config, binding) returns early, leaving the texts unset
        // and the buttons without listeners.
        Bundle arguments = getArguments();
        if (arguments != null) {
            PrenlyCmp.Config config = Companion.getPrenlyCMPConfig(arguments);
            if (config != null) {
                DialogCmpPrenlyIntroBinding binding2 = this.binding;
                if (binding2 != null) {
                    PrenlyCmp.Config config1 = config;
                    TextView $this$apply = binding2.cmpButtonSettings;
                    CharSequence text = $this$apply.getText();
                    SpannableString spannableString = new SpannableString(text);
                    // The span covers the whole label, from index 0 to its length, e.g. 0 to 8 for
                    // an eight-character label, and is applied to a copy of the current text so
                    // the label needs no styled resource.
                    spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                    $this$apply.setText(spannableString);
                    binding2.cmpButtonApproveAll.setOnClickListener(view1 -> onApproveAllClicked(this, view1));
                    binding2.cmpButtonApproveRequired.setOnClickListener(view1 -> onApproveRequiredClicked(this, view1));
                    binding2.cmpButtonSettings.setOnClickListener(view1 -> onSettingsClicked(this, view1));
                    TextView textView = binding2.cmpIntroHeading;
                    // Heading and description both come from the introduction texts in the config;
                    // the description is HTML.
                    HtmlKt.setHtmlAsTextOrGone(textView, config1.getTexts().getIntroduction().getHeading());
                    TextView textView2 = binding2.cmpIntroDescription;
                    HtmlKt.setHtmlAsTextOrGone(textView2, config1.getTexts().getIntroduction().getDescriptionHtml());
                    // Without LinkMovementMethod, links in the description HTML would render but
                    // not respond to taps.
                    binding2.cmpIntroDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    return;
                }
                return;
            }
        }
    }

    // Entry points used by the click and completion callbacks
    public static void onApproveRequiredClicked(PrenlyCmpIntroDialog dialog, View view) {
        onViewCreated$lambda$5$lambda$3(dialog, view);
    }

    /**
     * Completion callback from saveUserConsents; it dismisses the dialog once the chosen consents
     * are stored.
     */
    public static void onConsentsSaved(PrenlyCmpIntroDialog dialog) {
        saveUserConsents$lambda$7(dialog);
    }

    public static void onSettingsClicked(PrenlyCmpIntroDialog dialog, View view) {
        onViewCreated$lambda$5$lambda$4(dialog, view);
    }

    public static void onApproveAllClicked(PrenlyCmpIntroDialog dialog, View view) {
        onViewCreated$lambda$5$lambda$2(dialog, view);
    }

    /**
     * Click targets wired in onViewCreated; each one forwards to the matching handler on the
     * dialog instance.
     */
    private static final void onViewCreated$lambda$5$lambda$2(PrenlyCmpIntroDialog this$0, View it) {
        this$0.handleApproveAll();
    }

    private static final void onViewCreated$lambda$5$lambda$3(PrenlyCmpIntroDialog this$0, View it) {
        this$0.handleApproveRequired();
    }

    private static final void onViewCreated$lambda$5$lambda$4(PrenlyCmpIntroDialog this$0, View it) {
        this$0.openSettings();
    }

    private static final void saveUserConsents$lambda$7(PrenlyCmpIntroDialog this$0) {
        this$0.dismiss();
    }

    @Override
    @Nullable
    public String getDialogTag() {
        return TAG;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives view-model factories an empty extras object instead of one filled from this
        // fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @JvmStatic
    @NotNull
    public static final PrenlyCmpIntroDialog newInstance(@NotNull PrenlyCmp prenlyCMP) {
        // Static shortcut so Java callers can write PrenlyCmpIntroDialog.newInstance without going
        // through Companion.
        return Companion.newInstance(prenlyCMP);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Nullable
        public final String getTAG() {
            return PrenlyCmpIntroDialog.TAG;
        }

        /**
         * A null bundle or an absent key both yield null, which the accept handlers treat as
         * nothing to save.
         */
        private final PrenlyCmp getPrenlyCMP(Bundle $this$getPrenlyCMP) {
            if ($this$getPrenlyCMP != null) {
                return (PrenlyCmp) $this$getPrenlyCMP.getParcelable("CMP_DIALOG_CONFIG");
            }
            return null;
        }

        /**
         * Returns only the config part of the stored object, or null when the bundle, the object
         * or the cast target is missing.
         */
        private final PrenlyCmp.Config getPrenlyCMPConfig(Bundle $this$getPrenlyCMPConfig) {
            PrenlyCmp it;
            if ($this$getPrenlyCMPConfig != null) {
                it = (PrenlyCmp) $this$getPrenlyCMPConfig.getParcelable("CMP_DIALOG_CONFIG");
            } else {
                it = null;
            }
            if (!(it instanceof PrenlyCmp)) {
                it = null;
            }
            if (it != null) {
                return it.getConfig();
            }
            return null;
        }

        @JvmStatic
        @NotNull
        public final PrenlyCmpIntroDialog newInstance(@NotNull PrenlyCmp config) {
            // Uses the no-argument constructor and puts the data in the arguments, because the
            // fragment system rebuilds the fragment with the same arguments and that constructor
            // after recreation.
            PrenlyCmpIntroDialog fragment = new PrenlyCmpIntroDialog();
            Bundle arguments = new Bundle();
            arguments.putParcelable("CMP_DIALOG_CONFIG", config);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
