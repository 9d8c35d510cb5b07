/*
 * Key listener whose behaviour depends on kind. Kind 0 calls onStart on a ResultCallback target
 * for the left key and never consumes the event. Any other kind treats the target as a
 * TvDisclosureDetailFragment and pages through its disclosures: left and right key releases move
 * the disclosure model's current index by one, change the vendor model's disclosureIndex by the
 * same step, set directional animations on both text switchers, and refresh the views.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewAnimator;

import io.didomi.sdk.models.DeviceStorageDisclosure;

import java.util.List;

public final class HorizontalNavigationKeyListener implements View.OnKeyListener {
    /**
     * Selects the onKey mode: 0 for the callback mode, anything else for fragment paging. It also
     * fixes the runtime type that target must have, since target is cast to match.
     */
    public final int kind;
    /**
     * A ResultCallback that may be null for kind 0, or a non-null TvDisclosureDetailFragment for
     * other kinds.
     */
    public final Object target;

    public HorizontalNavigationKeyListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                ResultCallback resultCallback = (ResultCallback) this.target;
                // 21 is KEYCODE_DPAD_LEFT. The action is not checked, so onStart runs for every
                // event of that key, down and up alike.
                if (i == 21 && resultCallback != null) {
                    resultCallback.onStart();
                }
                // Always returns false, so the key still reaches other handlers.
                return false;
            default:
                TvDisclosureDetailFragment fragment = (TvDisclosureDetailFragment) this.target;
                int defaultIndex = TvDisclosureDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "");
                // Only ACTION_UP (1) events are handled, so each press moves one step. 21 is left
                // and 22 is right.
                if (i != 21 || keyEvent.getAction() != 1) {
                    if (i == 22 && keyEvent.getAction() == 1) {
                        List<DeviceStorageDisclosure> disclosures = fragment.getDisclosuresModel().getDisclosuresList();
                        if (disclosures != null) {
                            // intValue is the disclosure count. With a null list nothing moves,
                            // but the event is still consumed below.
                            int intValue = Integer.valueOf(disclosures.size()).intValue();
                            // Upper bound: with 5 disclosures and currentIndex 4 no step is taken,
                            // since 4 is not below 5 - 1 = 4.
                            if (fragment.getDisclosuresModel().currentIndex < intValue - 1) {
                                DisclosureModel disclosuresModel = fragment.getDisclosuresModel();
                                // The model index moves first, then the vendor model's
                                // disclosureIndex is changed by the same step.
                                disclosuresModel.selectDisclosure(disclosuresModel.currentIndex + 1);
                                TvVendorModel tvVendorModel = fragment.model;
                                if (tvVendorModel != null) {
                                    tvVendorModel.disclosureIndex = tvVendorModel.disclosureIndex + 1;
                                    ViewAnimator viewAnimator = fragment.descriptionTextSwitcher;
                                    if (viewAnimator != null) {
                                        // Entering from the right and exiting to the left marks a
                                        // forward step. Both switchers get their animations before
                                        // updateDisclosureViews runs.
                                        viewAnimator.setInAnimation(fragment.getContext(), AnimationRes.didomi_text_enter_from_right_alpha);
                                        ViewAnimator viewAnimator2 = fragment.descriptionTextSwitcher;
                                        if (viewAnimator2 != null) {
                                            viewAnimator2.setOutAnimation(fragment.getContext(), AnimationRes.didomi_text_exit_to_left_alpha);
                                            ViewAnimator viewAnimator3 = fragment.titleTextSwitcher;
                                            if (viewAnimator3 != null) {
                                                viewAnimator3.setInAnimation(fragment.getContext(), AnimationRes.didomi_text_enter_from_right_alpha);
                                                ViewAnimator viewAnimator4 = fragment.titleTextSwitcher;
                                                if (viewAnimator4 != null) {
                                                    viewAnimator4.setOutAnimation(fragment.getContext(), AnimationRes.didomi_text_exit_to_left_alpha);
                                                    fragment.updateDisclosureViews();
                                                } else {
                                                    // A null switcher or model means that lateinit
                                                    // property was never set. The call throws, and the
                                                    // throw null only satisfies flow analysis.
                                                    Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("model");
                                    throw null;
                                }
                            }
                        }
                        // Reached whether or not the index moved, so in this mode a right release
                        // is always consumed, even at the last disclosure.
                        z = true;
                        return z;
                    }
                } else {
                    // Lower bound: at index 0 no step is taken.
                    if (fragment.getDisclosuresModel().currentIndex > 0) {
                        DisclosureModel disclosuresModel2 = fragment.getDisclosuresModel();
                        disclosuresModel2.selectDisclosure(disclosuresModel2.currentIndex - 1);
                        TvVendorModel tvVendorModel2 = fragment.model;
                        if (tvVendorModel2 != null) {
                            tvVendorModel2.disclosureIndex = tvVendorModel2.disclosureIndex - 1;
                            ViewAnimator viewAnimator5 = fragment.descriptionTextSwitcher;
                            if (viewAnimator5 != null) {
                                // Mirrors the right-key branch: text enters from the left and
                                // exits to the right for a backward step.
                                viewAnimator5.setInAnimation(fragment.getContext(), AnimationRes.didomi_text_enter_from_left_alpha);
                                ViewAnimator viewAnimator6 = fragment.descriptionTextSwitcher;
                                if (viewAnimator6 != null) {
                                    viewAnimator6.setOutAnimation(fragment.getContext(), AnimationRes.didomi_text_exit_to_right_alpha);
                                    ViewAnimator viewAnimator7 = fragment.titleTextSwitcher;
                                    if (viewAnimator7 != null) {
                                        viewAnimator7.setInAnimation(fragment.getContext(), AnimationRes.didomi_text_enter_from_left_alpha);
                                        ViewAnimator viewAnimator8 = fragment.titleTextSwitcher;
                                        if (viewAnimator8 != null) {
                                            viewAnimator8.setOutAnimation(fragment.getContext(), AnimationRes.didomi_text_exit_to_right_alpha);
                                            fragment.updateDisclosureViews();
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("titleTextSwitcher");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("descriptionTextSwitcher");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("model");
                            throw null;
                        }
                    }
                    // A left release is consumed even at index 0.
                    z = true;
                    return z;
                }
                // Other keys and key-down events fall through to return false.
                break;
        }
        return false;
    }
}
