/*
 * Routes a click to one of many screens through an int kind fixed at construction, so one listener
 * class serves many buttons. Each case casts target to its own type, so a target that does not fit
 * its kind throws ClassCastException when the button is clicked, not when the listener is built.
 * Cases 0 to 5 run their action inline; the others pass the target and the clicked view to a
 * static handler.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent;
import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity;

import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog;
import se.synenia.media.reader.dialog.LoginModalDialog;
import se.synenia.media.reader.model.articlereader.FragmentVideoReference;
import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.screens.articlereader.ArticleList;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewActivity;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.utils.SnackBarHelper;

/**
 * One listener for many buttons, chosen by kind. target is cast to the type each case expects.
 * Every kind above 17 dismisses a Snackbar, so target must then be one.
 */
public final class ScreenButtonClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick and never changes after construction.
     */
    public final int kind;
    /**
     * Typed Object so that one field can hold any screen; correctness depends on the caller
     * pairing it with the right kind.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order; callers must not
     * swap them.
     */
    public ScreenButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Runs the host controller's action; the clicked view is not used.
                ActionHost host = (ActionHost) this.target;
                // Throws if target is null; every Kotlin-style case below does the same.
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.getController().perform();
                return;
            }
            case 1: {
                ChoiceDialog choiceDialog = (ChoiceDialog) this.target;
                ChoiceDialog.Companion companion = ChoiceDialog.Companion;
                Intrinsics.checkNotNullParameter(choiceDialog, "this$0");
                // Confirms before dismissing, so confirm runs while the dialog is still open.
                choiceDialog.confirm();
                choiceDialog.dismiss();
                return;
            }
            case 2: {
                // Declared as the base type, but the cast is to TvVendorDataFragment, so a target
                // that is any other BaseTvFragment subtype still throws.
                BaseTvFragment tvVendorDataFragment = (TvVendorDataFragment) this.target;
                int defaultFlag = TvVendorDataFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(tvVendorDataFragment, "this$0");
                // The checkbox may be null. The click is then ignored. Otherwise it is forwarded
                // to the checkbox's own listener.
                View checkbox = tvVendorDataFragment.checkbox;
                if (checkbox != null) {
                    checkbox.callOnClick();
                }
                return;
            }
            case 3: {
                VendorsFragment vendorsFragment = (VendorsFragment) this.target;
                int visibleFlag = VendorsFragment.VISIBLE_FLAG;
                Intrinsics.checkNotNullParameter(vendorsFragment, "this$0");
                // The view model is fetched from the fragment at click time, not when the listener
                // is built.
                VendorsViewModel viewModel = vendorsFragment.getViewModel();
                PreferencesClickVendorSaveChoicesEvent preferencesClickVendorSaveChoicesEvent = new PreferencesClickVendorSaveChoicesEvent();
                // The save-choices event is posted before the fragment is dismissed.
                viewModel.events.post(preferencesClickVendorSaveChoicesEvent);
                vendorsFragment.dismiss();
                return;
            }
            case 4: {
                // The target must be the TV preferences activity itself; the clicked view is not
                // passed on.
                TVPreferencesDialogActivity tvPreferencesDialogActivity = (TVPreferencesDialogActivity) this.target;
                int staticValue = TVPreferencesDialogActivity.D;
                Intrinsics.checkNotNullParameter(tvPreferencesDialogActivity, "this$0");
                tvPreferencesDialogActivity.getPurposesModel().j();
                return;
            }
            case 5: {
                // Only the panel's primary button is triggered, whatever view was clicked.
                ButtonPanel buttonPanel = (ButtonPanel) this.target;
                int defaultState = ButtonPanel.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(buttonPanel, "this$0");
                // Forwards the click to the primary button's own listener.
                buttonPanel.getPrimaryButton().callOnClick();
                return;
            }
            // Kinds 6 to 17 pass the target and the clicked view to a static handler. Cases 15 and
            // 16 take a dialog as target, not the class whose handler runs.
            case 6:
                // Example: kind 6 with an ArticleReaderActivity target calls onPlayClick(target,
                // view), while kind 6 with any other target throws at the cast.
                ArticleReaderActivity.onPlayClick((ArticleReaderActivity) this.target, view);
                return;
            case 7:
                ModalDialog.dismissFromCloseButton((ModalDialog) this.target, view);
                return;
            case 8:
                PrenlyCmpIntroDialog.onApproveRequiredClick((PrenlyCmpIntroDialog) this.target, view);
                return;
            case 9:
                PrenlyCmpSettingsDialog.onApproveSelectionClick((PrenlyCmpSettingsDialog) this.target, view);
                return;
            case 10:
                LoginModalDialog.onLoginWithSave((LoginModalDialog) this.target, view);
                return;
            case 11:
                FragmentVideoReference.onPlayButtonClick((FragmentVideoReference) this.target, view);
                return;
            case 12:
                ReplicaActivity.onPreviousPageButtonClick((ReplicaActivity) this.target, view);
                return;
            case 13:
                ArticleList.onCloseButtonClick((ArticleList) this.target, view);
                return;
            case 14:
                ReplicaOverviewActivity.onBackClicked((ReplicaOverviewActivity) this.target, view);
                return;
            case 15:
                // Any Dialog works as the target here, because the cast is only to the platform
                // type.
                SettingsFragment.dismissClearCacheDialog((Dialog) this.target, view);
                return;
            case 16:
                // The target must be an instance of androidx.appcompat.app.b, not the settings
                // fragment.
                SettingsFragment.confirmLogout((androidx.appcompat.app.b) this.target, view);
                return;
            case 17:
                SettingsFragment.openPrivacyPolicy((SettingsFragment) this.target, view);
                return;
            default:
                // Reached by every unlisted kind, including negative values as well as values
                // above 17. A stray kind therefore casts target to Snackbar and throws unless the
                // target is one.
                SnackBarHelper.dismissSnackbarOnClick((Snackbar) this.target, view);
                return;
        }
    }
}
