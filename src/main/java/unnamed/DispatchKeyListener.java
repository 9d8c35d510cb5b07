/*
 * One key listener class serves four kinds of target, chosen by the type code passed with the
 * target at construction. Each case casts the target to the class it expects, so a mismatched pair
 * throws ClassCastException on the first key event. Only types 1 and the default ever consume the
 * event by returning true.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity;

public final class DispatchKeyListener implements View.OnKeyListener {
    public final int type;
    public final Object target;

    public DispatchKeyListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Key code 22 is DPAD_RIGHT, 21 is DPAD_LEFT; action 1 is ACTION_UP.
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int type = this.type;
        boolean handled = false;
        Object target = this.target;
        switch (type) {
            case 0:
                Function0 function0 = (Function0) target;
                Intrinsics.checkNotNullParameter(function0, "$callback");
                // Runs the callback when the right key is released, but both branches return
                // false, so the event still reaches other handlers.
                if (keyCode == 22 && keyEvent.getAction() == 1) {
                    function0.invoke();
                    return false;
                } else {
                    return false;
                }
            case 1:
                DidomiHost didomiHost = (DidomiHost) target;
                int defaultValue = DidomiHost.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(didomiHost, "this$0");
                if (keyCode == 22 && keyEvent.getAction() == 1) {
                    didomiHost.showAdditionalInfo();
                    return true;
                } else {
                    return false;
                }
            case 2:
                ResultCallback resultCallback = (ResultCallback) target;
                // Matches the left key on any action, so onStart can fire for both the press and
                // the release of one key; the event is never consumed.
                if (keyCode == 21) {
                    if (resultCallback != null) {
                        resultCallback.onStart();
                    }
                    return false;
                }
                return false;
            default:
                TVPreferencesDialogActivity activity = (TVPreferencesDialogActivity) target;
                int activityConstant = TVPreferencesDialogActivity.D;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // There is no action check here, so both the down and the up event of the right
                // key take this branch and each returns true.
                if (keyCode == 22) {
                    activity.getVendorsModel().y = false;
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.VENDORS");
                    // The fragment found by tag may be missing or of another class; in that case
                    // only the model flag changes.
                    TvVendorsDialogFragment tvVendorsDialogFragment = fragment instanceof TvVendorsDialogFragment ? (TvVendorsDialogFragment) fragment : null;
                    if (tvVendorsDialogFragment != null) {
                        tvVendorsDialogFragment.refreshAll();
                    }
                    handled = true;
                }
                return handled;
        }
    }
}
