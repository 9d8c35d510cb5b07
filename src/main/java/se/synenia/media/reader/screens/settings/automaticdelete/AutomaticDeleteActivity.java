/*
 * Settings screen for the automatic delete period. Preferences stores the period as a number of
 * days, with -1 meaning off. When ApplicationVariantConfiguration.shouldClearIssues is set, the
 * switch and the thirty-day option are removed and only two or seven days is shown. Otherwise the
 * stored value sets the switch and the radio selection, and listeners write each change back. The
 * radio group saves the day count taken from the tapped button's tag, and the switch saves 7 or
 * -1.
 */
package se.synenia.media.reader.screens.settings.automaticdelete;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.Preferences;

public class AutomaticDeleteActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // The slide animation is set after super.onBackPressed, so it applies to the closing
        // transition.
        super.onBackPressed();
        overridePendingTransition(se.synenia.media.reader.base.R.anim.slide_in_left,
                se.synenia.media.reader.base.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.automatic_delete_layout);
        setupContent();
    }

    /**
     * Also resets the selection to seven days. Once the radio listener is attached, that check
     * writes 7 to Preferences if the selection actually changes.
     */
    private void hideDayslist() {
        findViewById(R.id.days_container).setVisibility(View.GONE);
        ((RadioGroup) findViewById(R.id.radiogroup_days)).check(R.id.button_seven_days);
    }

    private void setStatusBarColor() {
        int darkTopbarColor = ColorUtils.darken(Preferences.getTopbarColor(), 0.15);
        Window window = getWindow();
        // The status bar color only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darkTopbarColor);
    }

    private void setupContent() {
        ((TextView) findViewById(R.id.automatic_delete_header))
                .setTypeface(Font.LATO.getTypeface(this, FontWeight.BOLD));
        ((TextView) findViewById(R.id.automatic_delete_sub))
                .setTypeface(Font.LATO.getTypeface(this, FontWeight.REGULAR));

        setStatusBarColor();

        ConstraintLayout topBarLayout = findViewById(R.id.delete_top_bar);
        topBarLayout.setBackgroundColor(Preferences.getTopbarColor());
        topBarLayout.findViewById(R.id.delete_home_button).setOnClickListener(v -> onBackPressed());

        RadioGroup radioGroup = findViewById(R.id.radiogroup_days);
        SwitchCompat switchCompat = findViewById(R.id.automatic_delete_switch);
        if (ApplicationVariantConfiguration.shouldClearIssues) {
            switchCompat.setVisibility(View.GONE);
            // The thirty-day button is removed from its parent rather than hidden, so it cannot be
            // selected in this variant.
            View button = findViewById(R.id.button_thirty_days);
            ((ViewGroup) button.getParent()).removeView(button);
            // Any stored value other than 2, including -1 or 30, is shown as seven days.
            if (Preferences.getAutoDeleteDays() != 2) {
                radioGroup.check(R.id.button_seven_days);
            } else {
                radioGroup.check(R.id.button_two_days);
            }
        } else {
            // These initial checks run before the listeners below are attached, so restoring the
            // saved state does not write it back to Preferences.
            if (Preferences.getAutoDeleteDays() == -1) {
                switchCompat.setChecked(false);
                hideDayslist();
            } else {
                switch (Preferences.getAutoDeleteDays()) {
                    case 7:
                        radioGroup.check(R.id.button_seven_days);
                        break;
                    case 2:
                        radioGroup.check(R.id.button_two_days);
                        break;
                    // Any other stored value, such as 30 or 14, selects the thirty-day button.
                    default:
                        radioGroup.check(R.id.button_thirty_days);
                        break;
                }
            }
            int accentColor = DisplayMode.NORMAL.getColor(DisplayMode.ColorType.accentColor, this);
            // The thumb takes the accent color when checked and white otherwise; the empty state
            // array is the fallback for every other state.
            DrawableCompat.setTintList(switchCompat.getThumbDrawable(), new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            }, new int[]{
                    accentColor,
                    Color.WHITE
            }));

            // The track uses the accent color at 0.85 alpha when checked and a fixed grey
            // otherwise.
            DrawableCompat.setTintList(switchCompat.getTrackDrawable(), new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            }, new int[]{
                    ColorUtils.setAlpha(accentColor, 0.85f),
                    Color.rgb(176, 175, 175)
            }));

            // The tag of each radio button holds its number of days
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                Preferences.setAutoDeleteDays(Integer.parseInt((String) (group.findViewById(checkedId)).getTag()));
            });

            // Order matters here. Turning the switch off calls hideDayslist, whose seven-day check
            // may fire the radio listener and save 7, so -1 is written afterwards and the setting
            // ends off. Turning it on saves 7 after showDaysList for the same reason.
            switchCompat.setOnCheckedChangeListener((v, isChecked) -> {
                if (isChecked) {
                    showDaysList();
                    Preferences.setAutoDeleteDays(7);
                } else {
                    hideDayslist();
                    Preferences.setAutoDeleteDays(-1);
                }
            });
        }

    }

    /**
     * Counterpart of hideDayslist: shows the day list and selects seven days by default.
     */
    private void showDaysList() {
        findViewById(R.id.days_container).setVisibility(View.VISIBLE);
        ((RadioGroup) findViewById(R.id.radiogroup_days)).check(R.id.button_seven_days);
    }

}
