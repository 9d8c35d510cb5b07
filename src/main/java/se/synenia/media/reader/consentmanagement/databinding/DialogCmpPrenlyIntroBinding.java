/*
 * Holds typed references to the intro dialog's root ConstraintLayout, two buttons and three text
 * views. Callers either inflate the layout or bind an existing view, and both routes end in bind.
 * bind looks up each view by id, fails on the first one missing, and otherwise builds the
 * immutable holder through the private constructor. getRoot satisfies HasRootView.
 */
package se.synenia.media.reader.consentmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.consentmanagement.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

/**
 * View binding for the consent intro dialog, dialog_cmp_prenly_intro.
 */
public final class DialogCmpPrenlyIntroBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each view field is final and set once by the constructor; nothing reassigns it.
     */
    @NonNull
    public final Button cmpButtonApproveAll;

    @NonNull
    public final Button cmpButtonApproveRequired;

    @NonNull
    public final TextView cmpButtonSettings;

    @NonNull
    public final TextView cmpIntroDescription;

    @NonNull
    public final TextView cmpIntroHeading;

    /**
     * Private, so instances come only from bind, after every view was found.
     */
    private DialogCmpPrenlyIntroBinding(@NonNull ConstraintLayout rootView, @NonNull Button cmpButtonApproveAll, @NonNull Button cmpButtonApproveRequired, @NonNull TextView cmpButtonSettings, @NonNull TextView cmpIntroDescription, @NonNull TextView cmpIntroHeading) {
        this.rootView = rootView;
        this.cmpButtonApproveAll = cmpButtonApproveAll;
        this.cmpButtonApproveRequired = cmpButtonApproveRequired;
        this.cmpButtonSettings = cmpButtonSettings;
        this.cmpIntroDescription = cmpIntroDescription;
        this.cmpIntroHeading = cmpIntroHeading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that was passed to bind.
        return rootView;
    }

    @NonNull
    public static DialogCmpPrenlyIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCmpPrenlyIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params; attachToParent true needs it non-null.
        View root = inflater.inflate(R.layout.dialog_cmp_prenly_intro, parent, false);
        if (attachToParent) {
            // Added after inflating, so the view joins parent with the params that inflate derived
            // from it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCmpPrenlyIntroBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Example: if cmp_button_settings is absent, the two button lookups succeed, id is left at
        // cmp_button_settings, and the checks after it never run.
        missingId: {
            id = R.id.cmp_button_approve_all;
            // A null from ColorParser.findChildViewById counts as missing; a view of the wrong
            // type fails the cast instead.
            Button cmpButtonApproveAll = (Button) ColorParser.findChildViewById(rootView, id);
            if (cmpButtonApproveAll == null) {
                break missingId;
            }

            id = R.id.cmp_button_approve_required;
            Button cmpButtonApproveRequired = (Button) ColorParser.findChildViewById(rootView, id);
            if (cmpButtonApproveRequired == null) {
                break missingId;
            }

            id = R.id.cmp_button_settings;
            TextView cmpButtonSettings = (TextView) ColorParser.findChildViewById(rootView, id);
            if (cmpButtonSettings == null) {
                break missingId;
            }

            id = R.id.cmp_intro_description;
            TextView cmpIntroDescription = (TextView) ColorParser.findChildViewById(rootView, id);
            if (cmpIntroDescription == null) {
                break missingId;
            }

            id = R.id.cmp_intro_heading;
            TextView cmpIntroHeading = (TextView) ColorParser.findChildViewById(rootView, id);
            if (cmpIntroHeading == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws.
            return new DialogCmpPrenlyIntroBinding((ConstraintLayout) rootView, cmpButtonApproveAll, cmpButtonApproveRequired, cmpButtonSettings, cmpIntroDescription, cmpIntroHeading);
        }
        // Reached only by break; getResourceName turns the numeric id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
