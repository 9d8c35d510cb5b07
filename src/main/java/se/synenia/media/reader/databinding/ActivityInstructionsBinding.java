/*
 * Wraps the activity_instructions layout, exposing as typed fields its PercentRelativeLayout root,
 * a ViewPager with a DotIndicator, previous and next ImageViews, a FrameLayout, a dismiss
 * MaterialButton, and a nested ViewWelcomeBinding built from the welcome_view child. The inflate
 * overloads build the tree and pass its root to bind. bind finds each child by ID in turn and
 * throws a NullPointerException naming the first one missing. The object is constructed only when
 * all seven are found.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.DotIndicator;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivityInstructionsBinding implements HasRootView {
    @NonNull private final PercentRelativeLayout rootView;

    @NonNull public final MaterialButton dismissButton;

    @NonNull public final DotIndicator dotIndicator;

    @NonNull public final FrameLayout navigationController;

    @NonNull public final ImageView nextInstruction;

    @NonNull public final ImageView previousInstruction;

    @NonNull public final ViewPager viewPager;

    /**
     * Holds a binding object for the welcome_view subtree rather than the view itself; bind
     * creates it from the found view.
     */
    @NonNull public final ViewWelcomeBinding welcomeView;

    /**
     * rootView is the only argument not looked up by ID; bind casts it directly in the call.
     */
    private ActivityInstructionsBinding(@NonNull PercentRelativeLayout rootView,
                                        @NonNull MaterialButton dismissButton, @NonNull DotIndicator dotIndicator,
                                        @NonNull FrameLayout navigationController, @NonNull ImageView nextInstruction,
                                        @NonNull ImageView previousInstruction, @NonNull ViewPager viewPager,
                                        @NonNull ViewWelcomeBinding welcomeView) {
        this.rootView = rootView;
        this.dismissButton = dismissButton;
        this.dotIndicator = dotIndicator;
        this.navigationController = navigationController;
        this.nextInstruction = nextInstruction;
        this.previousInstruction = previousInstruction;
        this.viewPager = viewPager;
        this.welcomeView = welcomeView;
    }

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated without attaching so the call returns the layout's own root. parent, if given,
        // only affects layout parameters until addView below.
        View root = inflater.inflate(R.layout.activity_instructions, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInstructionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root cast is deferred to the constructor call. A wrong root type therefore
            // surfaces as ClassCastException only after every child ID is found.
            id = R.id.dismiss_button;
            MaterialButton dismissButton = (MaterialButton) ColorParser.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.dot_indicator;
            DotIndicator dotIndicator = (DotIndicator) ColorParser.findChildViewById(rootView, id);
            if (dotIndicator == null) {
                break missingId;
            }

            id = R.id.navigation_controller;
            FrameLayout navigationController = (FrameLayout) ColorParser.findChildViewById(rootView, id);
            if (navigationController == null) {
                break missingId;
            }

            id = R.id.next_instruction;
            ImageView nextInstruction = (ImageView) ColorParser.findChildViewById(rootView, id);
            if (nextInstruction == null) {
                break missingId;
            }

            id = R.id.previous_instruction;
            ImageView previousInstruction = (ImageView) ColorParser.findChildViewById(rootView, id);
            if (previousInstruction == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = (ViewPager) ColorParser.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.welcome_view;
            // Fetched as a plain View with no cast, since it is only handed to
            // ViewWelcomeBinding.bind.
            View welcomeView = ColorParser.findChildViewById(rootView, id);
            if (welcomeView == null) {
                break missingId;
            }
            // Runs only after the null check, so ViewWelcomeBinding.bind never receives null from
            // this path. The returned object, not the raw view, is what the field stores.
            ViewWelcomeBinding binding_welcomeView = ViewWelcomeBinding.bind(welcomeView);

            return new ActivityInstructionsBinding((PercentRelativeLayout) rootView, dismissButton, dotIndicator,
                    navigationController, nextInstruction, previousInstruction, viewPager, binding_welcomeView);
        }
        // id still holds the last ID assigned before the break, for example view_pager when that
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
