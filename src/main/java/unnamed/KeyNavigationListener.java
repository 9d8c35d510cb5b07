/*
 * Handles D-pad key releases for one of two TV screens, chosen by mode. In mode 0, a centre-key
 * release on the vendor data fragment opens its additional information. In any other mode, left
 * and right releases step the purposes model's selected index back or forward within bounds. They
 * then point the title and description switchers' animations in the matching direction and have
 * the fragment select the current item. Returning true consumes the event, and unhandled keys
 * return false so the view can process them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

public final class KeyNavigationListener implements View.OnKeyListener {
    /**
     * Cast in onKey to the fragment type that mode selects, so the two must agree or the cast
     * throws ClassCastException.
     */
    public final Fragment fragment;
    // 0: vendor data screen, otherwise: data processing detail screen
    public final int mode;

    public KeyNavigationListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /** The vendor data screen's listener: the centre key opens the additional information. */
    public static KeyNavigationListener backFocusJumpListener(Fragment fragment) {
        return new KeyNavigationListener(fragment, 0);
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean moved = false;
        switch (this.mode) {
            case 0:
                TvVendorDataFragment tvVendorDataFragment = (TvVendorDataFragment) this.fragment;
                int defaultInt = TvVendorDataFragment.DEFAULT_INT;
                // Throws if the listener was built with a null fragment, before any key is
                // examined.
                Intrinsics.checkNotNullParameter(tvVendorDataFragment, "this$0");
                // 23 = DPAD_CENTER, action 1 = ACTION_UP
                if (keyCode == 23 && keyEvent.getAction() == 1) {
                    tvVendorDataFragment.showAdditionalInfo();
                    return true;
                }
                return moved;
            default:
                DataProcessingDetailFragment dataProcessingDetailFragment = (DataProcessingDetailFragment) this.fragment;
                int defaultValue = DataProcessingDetailFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dataProcessingDetailFragment, "this$0");
                // 21 = DPAD_LEFT, action 1 = ACTION_UP
                if (keyCode == 21 && keyEvent.getAction() == 1) {
                    ConsentPurposesPresenter purposesModel = dataProcessingDetailFragment.getPurposesModel();
                    int index = purposesModel.selectedIndex;
                    // Keeps the index at 0 or above. From 3 it becomes 2 and visiblePurposeCount
                    // drops by one with it, while at 0 nothing moves and no animation is set.
                    if (index > 0) {
                        purposesModel.selectedIndex = index - 1;
                        purposesModel.visiblePurposeCount--;
                        moved = true;
                    }
                    if (moved) {
                        // Going back, both switchers get the same pair, with new text entering
                        // from the left and old text leaving to the right, so title and
                        // description slide together.
                        ViewAnimator viewAnimator = dataProcessingDetailFragment.descriptionTextSwitcher;
                        // A null switcher means the view is not bound. Kotlin's helper then throws
                        // UninitializedPropertyAccessException naming the field, so the throw null
                        // after it is never reached.
                        if (viewAnimator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                            throw null;
                        }
                        viewAnimator.setInAnimation(dataProcessingDetailFragment.getContext(), AnimationRes.didomi_text_enter_from_left_alpha);
                        ViewAnimator viewAnimator2 = dataProcessingDetailFragment.descriptionTextSwitcher;
                        if (viewAnimator2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                            throw null;
                        }
                        viewAnimator2.setOutAnimation(dataProcessingDetailFragment.getContext(), AnimationRes.didomi_text_exit_to_right_alpha);
                        ViewAnimator viewAnimator3 = dataProcessingDetailFragment.titleTextSwitcher;
                        if (viewAnimator3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                            throw null;
                        }
                        viewAnimator3.setInAnimation(dataProcessingDetailFragment.getContext(), AnimationRes.didomi_text_enter_from_left_alpha);
                        ViewAnimator viewAnimator4 = dataProcessingDetailFragment.titleTextSwitcher;
                        if (viewAnimator4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                            throw null;
                        }
                        viewAnimator4.setOutAnimation(dataProcessingDetailFragment.getContext(), AnimationRes.didomi_text_exit_to_right_alpha);
                        // Runs only after an actual move, with the index already updated.
                        dataProcessingDetailFragment.selectCurrentItem();
                    }
                    // The release is consumed even at the first item, where nothing moved.
                    return true;
                // 22 = DPAD_RIGHT
                } else if (keyCode == 22 && keyEvent.getAction() == 1) {
                    ConsentPurposesPresenter purposesModel2 = dataProcessingDetailFragment.getPurposesModel();
                    // The upper bound is the last index of the list from buildVendorRows, which is
                    // called on every press. With 5 rows, index 2 goes to 3 but index 4 stays put;
                    // an empty list gives a bound of -1, so nothing moves.
                    if (purposesModel2.selectedIndex < purposesModel2.buildVendorRows().size() - 1) {
                        // Count and index rise together, mirroring the left branch.
                        purposesModel2.visiblePurposeCount++;
                        purposesModel2.selectedIndex++;
                        moved = true;
                    }
                    if (moved) {
                        ViewAnimator viewAnimator5 = dataProcessingDetailFragment.descriptionTextSwitcher;
                        if (viewAnimator5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                            throw null;
                        }
                        // Going forward uses the opposite pair: new text enters from the right and
                        // old text leaves to the left.
                        viewAnimator5.setInAnimation(dataProcessingDetailFragment.getContext(), AnimationRes.didomi_text_enter_from_right_alpha);
                        ViewAnimator viewAnimator6 = dataProcessingDetailFragment.descriptionTextSwitcher;
                        if (viewAnimator6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                            throw null;
                        }
                        viewAnimator6.setOutAnimation(dataProcessingDetailFragment.getContext(), AnimationRes.didomi_text_exit_to_left_alpha);
                        ViewAnimator viewAnimator7 = dataProcessingDetailFragment.titleTextSwitcher;
                        if (viewAnimator7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                            throw null;
                        }
                        viewAnimator7.setInAnimation(dataProcessingDetailFragment.getContext(), AnimationRes.didomi_text_enter_from_right_alpha);
                        ViewAnimator viewAnimator8 = dataProcessingDetailFragment.titleTextSwitcher;
                        if (viewAnimator8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                            throw null;
                        }
                        viewAnimator8.setOutAnimation(dataProcessingDetailFragment.getContext(), AnimationRes.didomi_text_exit_to_left_alpha);
                        dataProcessingDetailFragment.selectCurrentItem();
                    }
                    return true;
                }
                // Other keys, and any key press that is not a release, return false unconsumed.
                return moved;
        }
    }
}
