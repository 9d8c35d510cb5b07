/*
 * Holds typed references to one purpose row: its root LinearLayout, a SwitchCompat and a
 * description TextView. inflate and bind both end in bind, which checks the two ids in order and
 * throws, naming the first one absent. Otherwise it builds the holder through the private
 * constructor.
 */
package se.synenia.media.reader.consentmanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import se.synenia.media.reader.consentmanagement.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

/**
 * View binding for one purpose row of the consent settings, item_cmp_prenly_setting.
 */
public final class ItemCmpPrenlySettingBinding implements HasRootView {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat cmpSettingSwitch;

    @NonNull
    public final TextView cmpSettingsDescription;

    /**
     * Private, so a binding exists only once both views were found.
     */
    private ItemCmpPrenlySettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat cmpSettingSwitch, @NonNull TextView cmpSettingsDescription) {
        this.rootView = rootView;
        this.cmpSettingSwitch = cmpSettingSwitch;
        this.cmpSettingsDescription = cmpSettingsDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The same root view that was given to bind.
        return rootView;
    }

    @NonNull
    public static ItemCmpPrenlySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCmpPrenlySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params; attachToParent true needs it non-null.
        View root = inflater.inflate(R.layout.item_cmp_prenly_setting, parent, false);
        // Added after inflating, which keeps the layout params derived from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCmpPrenlySettingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Example: if the switch is present but cmp_settings_description is not, id ends at the
        // description's id and the message names it.
        missingId: {
            id = R.id.cmp_setting_switch;
            // A null lookup counts as missing; a view of another type fails this cast instead.
            SwitchCompat cmpSettingSwitch = (SwitchCompat) ColorParser.findChildViewById(rootView, id);
            if (cmpSettingSwitch == null) {
                break missingId;
            }

            id = R.id.cmp_settings_description;
            TextView cmpSettingsDescription = (TextView) ColorParser.findChildViewById(rootView, id);
            if (cmpSettingsDescription == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws.
            return new ItemCmpPrenlySettingBinding((LinearLayout) rootView, cmpSettingSwitch, cmpSettingsDescription);
        }
        // Reached only by break; getResourceName gives the readable name for id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
