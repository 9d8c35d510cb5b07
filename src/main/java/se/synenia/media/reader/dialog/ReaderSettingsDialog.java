/*
 * Presents a settings dialog for the article reader's text size, line spacing, line width, display
 * mode, font and text-to-speech, and stores each choice in the default SharedPreferences. Each
 * button handler writes one preference, refreshes the matching on-screen indicator, then calls
 * postChangedEvent, which schedules publishSettings. publishSettings reads every value back
 * through the static getValues and posts a ReaderTextSettingsChangedEvent on the EventBus. The
 * static getters let other code read the same settings without an instance. The layout must be
 * inflated and prefs assigned in onCreateView before any handler runs; updateAppearance recolours
 * the whole dialog whenever the display mode changes.
 */
package se.synenia.media.reader.dialog;

import kotlin.jvm.internal.Intrinsics;
import static se.synenia.media.reader.model.DisplayMode.ColorType.accentColor;
import static se.synenia.media.reader.model.DisplayMode.ColorType.accentComplementaryColor;
import static se.synenia.media.reader.model.DisplayMode.ColorType.backgroundColor;
import static se.synenia.media.reader.model.DisplayMode.ColorType.barBackgroundColor;
import static se.synenia.media.reader.model.DisplayMode.ColorType.dialogBackgroundColor;
import static se.synenia.media.reader.model.DisplayMode.ColorType.foregroundColor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.Arrays;
import java.util.List;

import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.screens.voiceselect.VoiceSelectActivity;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.ttsmanager.TtsConfig;
import se.synenia.media.reader.utils.ArticleFonts;
import se.synenia.media.reader.utils.HtmlKt;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.tts.TtsService;
import se.synenia.tts.Voice;

import androidx.core.content.res.ResourcesCompat;
import unnamed.TtsManager;

public class ReaderSettingsDialog extends DialogFragment {

    public static final String TAG = ReaderSettingsDialog.class.getSimpleName();
    /**
     * Keys in the default SharedPreferences; the static getters and the instance setters share
     * them, so renaming one orphans the values already stored.
     */
    private static final String SETTING_TEXT_SIZE = "text_size";
    private static final String SETTING_LINE_SPACING = "line_spacing";
    private static final String SETTING_LINE_WIDTH = "line_width";
    private static final String SETTING_DISPLAY_MODE_INDEX = "display_mode_index";
    private static final String SETTING_FONT = "font";

    /**
     * Line spacing is a multiplier kept between 1 and 3 by setLineSpacing and moved in steps of
     * 0.1 by the spacing buttons.
     */
    private static final float LINESPACING_MIN = 1;
    private static final float LINESPACING_MAX = 3;
    private static final float LINESPACING_STEP = (float) 0.1;

    private static final String SETTING_TTSENABLED = "tts_enabled";
    /**
     * Text sizes offered by the size buttons, in ascending order; getClosestTextSizeIndex's binary
     * search depends on that order.
     */
    private static final int[] textSizes = new int[] { 8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 28, 32, 36, 40, 46, 52, 58, 64, 72, 80, 90, 100, 110, 120, 140, 160, 180, 200 };
    /**
     * Index 9 is 22, the default text size and the 100% reference for the size indicator.
     */
    private static final int TEXT_SIZE_DEFAULT_INDEX = 9;

    /**
     * Assigned in onCreateView; every setter writes through it, so no handler may run before the
     * view is created.
     */
    private SharedPreferences prefs;
    private View dialogView;
    /**
     * Assigned in setUpView and updated later by updateCurrentVoice when a voice event arrives.
     */
    private Button ttsButton;

    /**
     * Lifecycle scope for AutoDispose, so the voice subscription made in onResume is disposed at
     * the matching lifecycle end event.
     */
    public AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    /**
     * Scales only the alpha channel and keeps RGB unchanged; for example, an opaque colour with
     * factor 0.85 gets alpha round(255 * 0.85) = 217.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Walks the view tree depth-first. A TextView, including subclasses such as Button and
     * SwitchCompat, gets the callback and is not searched further; other ViewGroups are searched
     * recursively.
     */
    private void forAllTextViews(ViewGroup container, OnTextView callback) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) {
                callback.onTextView((TextView) child);
            } else if (child instanceof ViewGroup) {
                forAllTextViews((ViewGroup) child, callback);
            }
        }
    }

    /**
     * Returns the index of the entry in textSizes nearest to size. It uses a binary search that
     * narrows start and end until they are neighbours, or returns at once on an exact match.
     */
    private static int getClosestTextSizeIndex(Float size) {
        int start = 0;
        int end = textSizes.length - 1;

        // Example with size 20: middles 14 (40), 7 (18) and 10 (24) narrow the range to 7..10,
        // then middle 8 holds 20 and is returned.
        while (start < end - 1) {
            int middle = (start + end) / 2;
            if (size < textSizes[middle])
                end = middle;
            else if (size > textSizes[middle])
                start = middle;
            else
                return middle;
        }
        // Tie-break between the two neighbours. With size 15 the search ends at 5 (14) and 6 (16);
        // the distances are both 1, the test is not strictly less, so index 6 is returned and ties
        // go to the larger size.
        if (Math.abs(size - textSizes[start]) < Math.abs(size - textSizes[end]))
            return start;
        return end;
    }

    /**
     * Falls back to NORMAL's index when nothing is stored.
     */
    public static DisplayMode getDisplayMode(Context context) {
        return DisplayMode.fromIndex(getDisplayModeIndex(context));
    }

    private static int getDisplayModeIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SETTING_DISPLAY_MODE_INDEX, DisplayMode.NORMAL.getIndex());
    }

    /**
     * Defaults to a multiplier of 1, the lower bound that setLineSpacing enforces.
     */
    private static float getLineSpacing(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(SETTING_LINE_SPACING, 1);
    }

    /**
     * Line width is stored as a whole percentage, 80 by default; getValues turns it into a
     * fraction.
     */
    private static int getLineWidth(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SETTING_LINE_WIDTH, 80);
    }

    /**
     * Stored as a float but rounded to an int here, so size arithmetic and the indicator work on
     * whole values; the default is textSizes[9] = 22.
     */
    private static int getTextSize(Context context) {
        return Math.round(PreferenceManager.getDefaultSharedPreferences(context).getFloat(SETTING_TEXT_SIZE, textSizes[TEXT_SIZE_DEFAULT_INDEX]));
    }

    /**
     * Builds the snapshot that the change event carries. Each value is read fresh from
     * preferences, so it reflects the latest apply() even when called right after a setter.
     */
    public static ReaderSettingsValues getValues(Context context) {
        DisplayMode textDisplay = getDisplayMode(context);
        // Text size goes through ViewUtils.dpToPx, and line width becomes a fraction, so a stored
        // 80 becomes 0.8. The font comes from ArticleFonts rather than from this class's
        // preferences.
        return new ReaderSettingsValues(
                ViewUtils.dpToPx(getTextSize(context)),
                getLineSpacing(context),
                ((float) getLineWidth(context)) / 100,
                textDisplay,
                isTtsEnabled(context),
                ArticleFonts.getCurrentTypeface()
        );
    }

    /**
     * The default for a first run comes from the build variant configuration.
     */
    private static boolean isTtsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SETTING_TTSENABLED, ApplicationVariantConfiguration.isTtsEnabledByDefault);
    }

    /**
     * Runs on the main thread through postChangedEvent, and always sends the full set of settings
     * rather than only the one that changed.
     */
    private void publishSettings() {
        ReaderSettingsValues values = getValues(getContext());
        EventBus.getDefault().post(new ReaderTextSettingsChangedEvent(values));
    }

    /**
     * Stores the new font index, gives the clicked button the selected colours, then recolours
     * every font button so the previous choice loses its highlight.
     */
    private void selectFontAction(int fontIndex, MaterialButton button, View view) {
        DisplayMode displayMode = getDisplayMode(getContext());
        Preferences.setFontIndex(fontIndex);
        button.setBackgroundColor(displayMode.getColor(accentColor, getContext()));
        button.setTextColor(displayMode.getColor(accentComplementaryColor, getContext()));
        updateFontButtons(fontIndex);
        postChangedEvent();
    }

    /**
     * Snaps the stored size to its nearest table entry, then moves one step down; at index 0 (size
     * 8) the size stays the same.
     */
    private void decreaseTextSizeAction(Context context, View view) {
        int index = getClosestTextSizeIndex((float) getTextSize(context));
        index = Math.max(0, index - 1);
        setTextSize(textSizes[index]);
        postChangedEvent();
    }

    /**
     * The change event is scheduled through Dispatch.async.main and the new state is then written;
     * publishSettings reads the TTS flag back from preferences rather than taking isChecked.
     */
    private void onTtsSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        Dispatch.async.main(() -> postChangedEvent());
        setTtsEnabled(isChecked);
    }

    private void selectDisplayModeAction(DisplayMode displayMode, View view) {
        setDisplayModeIndex(displayMode.getIndex());
        postChangedEvent();
    }

    /**
     * One step up the size table, capped at the last entry, 200; for example, a stored 22 becomes
     * 24.
     */
    private void increaseTextSizeAction(Context context, View view) {
        int index = getClosestTextSizeIndex((float) getTextSize(context));
        index = Math.min(textSizes.length - 1, index + 1);

        setTextSize(textSizes[index]);
        postChangedEvent();
    }

    /**
     * setLineSpacing clamps the result, so pressing at 1.0 stores 1.0 again. Repeated float steps
     * can drift slightly, which the indicator's rounding hides.
     */
    private void decreaseLineSpacingAction(Context context, View view) {
        setLineSpacing(getLineSpacing(context) - LINESPACING_STEP);
        postChangedEvent();
    }

    private void increaseLineSpacingAction(Context context, View view) {
        setLineSpacing(getLineSpacing(context) + LINESPACING_STEP);
        postChangedEvent();
    }

    /**
     * Line width moves in steps of 5 percentage points; setLineWidth clamps it to 10..100.
     */
    private void decreaseLineWidthAction(Context context, View view) {
        setLineWidth(getLineWidth(context) - 5);
        postChangedEvent();
    }

    private void increaseLineWidthAction(Context context, View view) {
        setLineWidth(getLineWidth(context) + 5);
        postChangedEvent();
    }

    /**
     * Fades the tab indicators over 150 ms and swaps which settings container is shown;
     * showThemeTabAction does the reverse.
     */
    private void showTextTabAction(View view) {
        dialogView.findViewById(R.id.setting_tab_indicator_text).animate().alpha(1).setDuration(150);
        dialogView.findViewById(R.id.setting_tab_indicator_theme).animate().alpha(0).setDuration(150);
        dialogView.findViewById(R.id.setting_tab_container_theme).setVisibility(View.GONE);
        dialogView.findViewById(R.id.setting_tab_container_text).setVisibility(View.VISIBLE);
    }

    private void showThemeTabAction(View view) {
        dialogView.findViewById(R.id.setting_tab_indicator_text).animate().alpha(0).setDuration(150);
        dialogView.findViewById(R.id.setting_tab_indicator_theme).animate().alpha(1).setDuration(150);
        dialogView.findViewById(R.id.setting_tab_container_text).setVisibility(View.GONE);
        dialogView.findViewById(R.id.setting_tab_container_theme).setVisibility(View.VISIBLE);
    }

    /**
     * getDialog() is called from onCreateView, which works because DialogFragment creates its
     * dialog before inflating the view.
     */
    private void setDialogPosition() {
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // windowAnimations is changed on the attributes object, and setAttributes is then called
        // so the window applies the change.
        window.getAttributes().windowAnimations = se.synenia.media.reader.base.R.style.DialogSlideAnimationDownToUp;
        window.setAttributes(window.getAttributes());
    }

    /**
     * Stores the mode and recolours the dialog at once to match the newly chosen mode.
     */
    private void setDisplayModeIndex(int index) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SETTING_DISPLAY_MODE_INDEX, index);
        editor.apply();

        updateAppearance(DisplayMode.fromIndex(index));
    }

    /**
     * Clamps to 1..3 before storing, so the stored value and the indicator always stay in range.
     */
    private void setLineSpacing(float value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value < LINESPACING_MIN)
            value = LINESPACING_MIN;
        if (value > LINESPACING_MAX)
            value = LINESPACING_MAX;

        editor.putFloat(SETTING_LINE_SPACING, value);
        editor.apply();

        updateLineSpacingIndicator(value);
    }

    /**
     * For example, 100 + 5 gives 105, which clamp brings back to 100 before it is stored and
     * shown.
     */
    private void setLineWidth(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        value = clamp(value, 10, 100);

        editor.putInt(SETTING_LINE_WIDTH, value);
        editor.apply();

        updateLineWidthIndicator(value);
    }

    /**
     * Stores the size exactly as given; the callers always pass an entry from textSizes.
     */
    private void setTextSize(float textSize) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putFloat(SETTING_TEXT_SIZE, textSize);
        editor.apply();

        updateTextSizeIndicator(textSize);
    }

    /**
     * Only stores the flag; the caller is responsible for scheduling the change event.
     */
    private void setTtsEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(SETTING_TTSENABLED, enabled);
        editor.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the reader settings theme to the dialog; setStyle must be called before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReaderSettingStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the DialogFragment attaches the returned view
        // itself.
        dialogView = inflater.inflate(R.layout.dialog_reader_text_settings, container, false);

        // Must be set before any click handler can reach a setter.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        setDialogPosition();
        setUpView();

        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The voice-event stream is switched to the main thread because updateCurrentVoice changes
        // views.
        Observable<TtsManager.VoiceEvent> voiceEvents = TtsManager.getInstance().voiceEvents
                .observeOn(AndroidSchedulers.mainThread());
        // Each onResume adds a new subscription that AutoDispose disposes at the matching pause,
        // so only one is active at a time.
        voiceEvents.to(AutoDispose.autoDisposable(scope))
                .subscribe(voiceEvent -> updateCurrentVoice(voiceEvent.voice));
    }

    public void setUpView() {
        // Sets the Lato typeface on every text-bearing view first; some labels and the voice
        // button are given Font.app further down.
        Typeface lightLatoFont = Font.LATO.getTypeface(dialogView.getContext(), FontWeight.REGULAR);
        forAllTextViews((ViewGroup) dialogView, textView -> {
            textView.setTypeface(lightLatoFont); });

        Context context = getContext();
        FragmentActivity activity = getActivity();

        SwitchCompat ttsSwitch = (SwitchCompat) dialogView.findViewById(R.id.tts_switch);
        // In the article reader TTS can only be switched on when voices are available
        if (activity instanceof ArticleReaderActivity) {
            // An empty voice list forces the switch off and disabled, whatever the stored
            // preference says.
            boolean anySystemVoices = TtsService.getVoices().length != 0;
            ttsSwitch.setChecked(anySystemVoices && isTtsEnabled(context));
            ttsSwitch.setEnabled(anySystemVoices);
        } else {
            ttsSwitch.setChecked(isTtsEnabled(context));
        }
        // Each handler reads the current value from preferences through the captured context
        // rather than from view state.
        dialogView.findViewById(R.id.text_size_decrease).setOnClickListener(view -> decreaseTextSizeAction(context, view));
        dialogView.findViewById(R.id.text_size_increase).setOnClickListener(view -> increaseTextSizeAction(context, view));
        dialogView.findViewById(R.id.line_height_decrease).setOnClickListener(view -> decreaseLineSpacingAction(context, view));
        dialogView.findViewById(R.id.line_height_increase).setOnClickListener(view -> increaseLineSpacingAction(context, view));
        dialogView.findViewById(R.id.line_width_decrease).setOnClickListener(view -> decreaseLineWidthAction(context, view));
        dialogView.findViewById(R.id.line_width_increase).setOnClickListener(view -> increaseLineWidthAction(context, view));

        dialogView.findViewById(R.id.setting_tab_button_text).setOnClickListener(view -> showTextTabAction(view));

        dialogView.findViewById(R.id.setting_tab_button_theme).setOnClickListener(view -> showThemeTabAction(view));

        // The listener is attached after the initial setChecked above, so restoring the stored
        // state doesn't fire onTtsSwitchChanged.
        ttsSwitch.setOnCheckedChangeListener((compoundButton1, isChecked) -> {
            onTtsSwitchChanged(compoundButton1, isChecked);
        });

        // Read once here and used at the end, when the whole dialog is coloured for the stored
        // mode.
        int currentDisplayModeIndex = getDisplayModeIndex(dialogView.getContext());


        // Each display-mode button is painted in its own mode's background and foreground colours
        // so it previews that mode, whichever mode is active.
        for (final DisplayMode displayMode : DisplayMode.values()) {
            MaterialButton displayModeButton = (MaterialButton) dialogView.findViewById(displayMode.getButtonId());
            displayModeButton.setBackgroundColor(displayMode.getColor(backgroundColor, context));
            displayModeButton.setTypeface(lightLatoFont);
            displayModeButton.setTextColor(displayMode.getColor(foregroundColor, getContext()));
            displayModeButton.setOnClickListener(view -> selectDisplayModeAction(displayMode, view));
        }

        Typeface latoFont = Font.app.getTypeface(dialogView.getContext(), FontWeight.REGULAR);
        TextView ttsLabel = dialogView.findViewById(R.id.tts_label);
        ttsLabel.setTypeface(latoFont);

        TextView ttsVoiceLabel = dialogView.findViewById(R.id.tts_voice_label);
        ttsVoiceLabel.setTypeface(latoFont);

        // Gets its text and click behaviour from updateCurrentVoice once a voice event arrives.
        ttsButton = (Button) dialogView.findViewById(R.id.tts_voice_button);

        TextView changeVoiceButton = (TextView) dialogView.findViewById(R.id.change_voice_button);
        // The change-voice link is hidden unless the voice-select page is enabled in TtsConfig.
        if (TtsConfig.isVoiceSelectPageEnabled()) {
            changeVoiceButton.setVisibility(View.VISIBLE);
        } else {
            changeVoiceButton.setVisibility(View.GONE);
        }
        // Masks off the alpha byte and formats the rest as a six-digit hex colour, for example
        // 0xFF1E88E5 becomes "#1E88E5". The theme's colorPrimary is used, or primary_color when
        // the theme doesn't define it.
        String blue = String.format(
                "#%06X",
                0xFFFFFF & MaterialColors.getColor(changeVoiceButton.getContext(), androidx.appcompat.R.attr.colorPrimary,
                        ContextCompat.getColor(changeVoiceButton.getContext(), se.synenia.media.reader.base.R.color.primary_color))
        );
        // The colour string fills a format argument in the string resource, and the result is
        // parsed as HTML.
        changeVoiceButton.setText(HtmlKt.fromHtml(getString(se.synenia.media.reader.base.R.string.open_settings_to_change_voice, blue)));
        changeVoiceButton.setOnClickListener(view1 -> {
            openTtsSettingsAction(view1);
        });

        ttsButton.setTypeface(latoFont);

        // Order matters here: updateAppearance calls updateFontButtons, which recolours the
        // children of the font container, so setUpFontButtons must add them first.
        updateIndicators();

        setUpFontButtons();

        updateAppearance(DisplayMode.fromIndex(currentDisplayModeIndex));
    }

    /**
     * Display names and ids are two resource arrays read by the same index; the font buttons
     * assume both have matching order.
     */
    private List<String> getFontFamilyNames() {
        return Arrays.asList(getContext().getResources().getStringArray(se.synenia.media.reader.R.array.article_fonts_display_name));
    }

    private TypedArray getFontFamilyIds() {
        return getContext().getResources().obtainTypedArray(se.synenia.media.reader.R.array.article_fonts_id);
    }

    /**
     * Adds one inflated button layout per display name. The loop index becomes both the view's tag
     * and the font index stored by selectFontAction.
     */
    private void setUpFontButtons() {
        final LinearLayout fontButtonsContainer = (LinearLayout) dialogView.findViewById(R.id.font_buttons_container);
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        List<String> fontFamilyName = getFontFamilyNames();
        TypedArray fontFamilyId = getFontFamilyIds();
        for (int x = 0; x < fontFamilyName.size(); ++x) {
            final ViewGroup buttonIntermediateLayout = (ViewGroup) layoutInflater.inflate(se.synenia.media.reader.R.layout.font_button_layout, fontButtonsContainer, false);
            buttonIntermediateLayout.setTag(x);
            TextView textSelectFont = (TextView) buttonIntermediateLayout.findViewById(R.id.font_select_text);
            textSelectFont.setText(fontFamilyName.get(x));
            MaterialButton selectFontbutton = (MaterialButton) buttonIntermediateLayout.findViewById(R.id.font_select_button);
            // When the article_fonts_id entry has no resource, 0 is passed on to ResourcesCompat.getFont.
            selectFontbutton.setTypeface(ResourcesCompat.getFont(textSelectFont.getContext(), fontFamilyId.getResourceId(x, 0)));
            // A copy that does not change, so each click listener captures its own index.
            final int fontIndex = x;
            selectFontbutton.setOnClickListener(view -> selectFontAction(fontIndex, selectFontbutton, view));
            fontButtonsContainer.addView(buttonIntermediateLayout);
        }

        // When the scroll view is wider than the button row, it takes the row's layout params.
        HorizontalScrollView scrollView =dialogView.findViewById(R.id.font_buttons_scrollview);
        if (scrollView.getWidth() > fontButtonsContainer.getWidth() ) {
            scrollView.setLayoutParams(
                    (LinearLayout.LayoutParams) fontButtonsContainer.getLayoutParams()
            );
        }
    }

    /**
     * A null drawable is returned as null. Otherwise the tint is applied through the compat
     * wrapper and the unwrapped drawable is returned for setImageDrawable.
     */
    private Drawable tintDrawable(@Nullable Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return DrawableCompat.unwrap(wrappedDrawable);
    }

    /**
     * Recolours every themed part of the dialog from the mode's colour set; called at setup and
     * whenever a display mode is chosen.
     */
    private void updateAppearance(DisplayMode displayMode) {
        dialogView.findViewById(R.id.setting_dialog_container).setBackgroundColor(displayMode.getColor(dialogBackgroundColor, getContext()));

        TextView settingTabButtonText = (TextView) dialogView.findViewById(R.id.setting_tab_button_text);
        int barBackgroundColor = displayMode.getColor(DisplayMode.ColorType.barBackgroundColor, getContext());
        settingTabButtonText.setBackgroundColor(barBackgroundColor);
        int foregroundColor = displayMode.getColor(DisplayMode.ColorType.foregroundColor, getContext());
        settingTabButtonText.setTextColor(foregroundColor);

        TextView settingTabButtonTheme = (TextView) dialogView.findViewById(R.id.setting_tab_button_theme);
        settingTabButtonTheme.setBackgroundColor(barBackgroundColor);
        settingTabButtonTheme.setTextColor(foregroundColor);

        int accentColor = displayMode.getColor(DisplayMode.ColorType.accentColor, getContext());
        dialogView.findViewById(R.id.setting_tab_indicator_text).setBackgroundColor(accentColor);
        dialogView.findViewById(R.id.setting_tab_indicator_theme).setBackgroundColor(accentColor);

        // All six step buttons share one colouring rule: bar-coloured background and
        // foreground-coloured icon.
        updateButtonColors((ImageButton) dialogView.findViewById(R.id.text_size_decrease), displayMode);
        updateButtonColors((ImageButton) dialogView.findViewById(R.id.text_size_increase), displayMode);
        updateButtonColors((ImageButton) dialogView.findViewById(R.id.line_height_decrease), displayMode);
        updateButtonColors((ImageButton) dialogView.findViewById(R.id.line_height_increase), displayMode);
        updateButtonColors((ImageButton) dialogView.findViewById(R.id.line_width_decrease), displayMode);
        updateButtonColors((ImageButton) dialogView.findViewById(R.id.line_width_increase), displayMode);

        ((TextView) dialogView.findViewById(R.id.text_size_indicator)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.line_height_indicator)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.line_width_indicator)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.tts_label)).setTextColor(foregroundColor);
        ((TextView) dialogView.findViewById(R.id.tts_voice_label)).setTextColor(foregroundColor);
        ((Button) dialogView.findViewById(R.id.tts_voice_button)).setTextColor(accentColor);

        SwitchCompat ttsSwitch = (SwitchCompat) dialogView.findViewById(R.id.tts_switch);
        // A ColorStateList uses the first state set that matches, so the empty set {} comes last
        // as the fallback. A checked thumb uses the accent colour; otherwise it is white.
        DrawableCompat.setTintList(ttsSwitch.getThumbDrawable(),
                new ColorStateList(new int[][] { {android.R.attr.state_checked}, {}},
                        new int[] {accentColor, Color.WHITE}));
        // A checked track uses the accent colour at 85% of its alpha; an unchecked track uses a
        // fixed grey.
        DrawableCompat.setTintList(ttsSwitch.getTrackDrawable(),
                new ColorStateList(new int[][] { {android.R.attr.state_checked}, {}},
                        new int[] {adjustAlpha(accentColor, 0.85f), Color.rgb(176, 175, 175)}));

        // Also refreshes the selection marks, since their colours depend on the mode.
        updateDisplayModeButtons();
        updateFontButtons(Preferences.getFontIndex());
    }

    /**
     * The selected mode's button is disabled so it can't be picked again, and it gets an accent
     * outline; the other buttons get a transparent outline.
     */
    public void updateDisplayModeView(DisplayMode displayMode, boolean isSelected) {
        MaterialButton button = (MaterialButton) dialogView.findViewById(displayMode.getButtonId());
        button.setEnabled(!isSelected);
        if (isSelected) {
            button.setStrokeColor(ColorStateList.valueOf(displayMode.getColor(accentColor, getContext())));
        } else {
            button.setStrokeColor(ColorStateList.valueOf(Color.TRANSPARENT));
        }
    }

    /**
     * The background is multiplied by the bar colour, so its shading is kept but tinted, and the
     * icon is tinted with the foreground colour.
     */
    private void updateButtonColors(ImageButton imageButton, DisplayMode mode) {
        imageButton.getBackground().setColorFilter(
                mode.getColor(DisplayMode.ColorType.barBackgroundColor, getContext()),
                PorterDuff.Mode.MULTIPLY
        );
        imageButton.setImageDrawable(tintDrawable(
                imageButton.getDrawable(),
                mode.getColor(DisplayMode.ColorType.foregroundColor, getContext())
        ));
    }

    /**
     * Sets the voice button's text and behaviour from the voice events received since onResume.
     */
    private void updateCurrentVoice(Voice currentVoice) {
        FragmentActivity activity = getActivity();
        // The button becomes inert and light-coloured when a voice is present and either it is not
        // a system voice or there is no activity. With no voice, or a system voice while attached,
        // it opens the TTS modal.
        if (currentVoice != null && !(currentVoice.isSystemVoice() && activity != null)) {
            ttsButton.setOnClickListener(null);
            ttsButton.setTextColor(ContextCompat.getColor(ttsButton.getContext(), R.color.menu_item_textcolor_light));
            ttsButton.setClickable(false);
            ttsButton.setFocusable(false);
        } else {
            ttsButton.setOnClickListener(view -> showTtsModal(activity, view));

            ttsButton.setTextColor(MaterialColors.getColor(ttsButton, androidx.appcompat.R.attr.colorPrimary,
                    ContextCompat.getColor(ttsButton.getContext(), se.synenia.media.reader.base.R.color.primary_color)));

            ttsButton.setClickable(true);
            ttsButton.setFocusable(true);
        }
        // Shows the voice name when one is known, and the generic button label otherwise.
        if (currentVoice != null){
            ttsButton.setText(currentVoice.getName());
        } else {
            ttsButton.setText(se.synenia.media.reader.base.R.string.tts_voice_button);
        }
    }

    /**
     * Marks only the stored mode as selected; every other mode's button is re-enabled.
     */
    private void updateDisplayModeButtons() {
        DisplayMode currentDisplayMode = getDisplayMode(getContext());
        for (DisplayMode displayMode : DisplayMode.values()) {
            updateDisplayModeView(displayMode, currentDisplayMode == displayMode);
        }
    }

    /**
     * The selected index gets accent colours and the others get bar colours. The label under each
     * button always uses the foreground colour. An index that is out of range leaves every button
     * unselected.
     */
    private void updateFontButtons(int fontSelected) {
        LinearLayout fontButtonsContainer = (LinearLayout) dialogView.findViewById(R.id.font_buttons_container);

        for (int x = 0; x < fontButtonsContainer.getChildCount(); ++x) {
            DisplayMode displayMode = getDisplayMode(getContext());
            MaterialButton selectFontButton = (MaterialButton) fontButtonsContainer.getChildAt(x).findViewById(R.id.font_select_button);
            TextView textSelectFontButton = (TextView) fontButtonsContainer.getChildAt(x).findViewById(R.id.font_select_text);
            if (x == fontSelected) {
                selectFontButton.setBackgroundColor(displayMode.getColor(accentColor, getContext()));
                selectFontButton.setTextColor(displayMode.getColor(accentComplementaryColor, getContext()));
            } else {
                selectFontButton.setBackgroundColor(displayMode.getColor(barBackgroundColor, getContext()));
                selectFontButton.setTextColor(displayMode.getColor(foregroundColor, getContext()));
            }
            textSelectFontButton.setTextColor(displayMode.getColor(foregroundColor, getContext()));
        }
    }

    /**
     * Fills all three indicators from the stored values; called once at setup, since each setter
     * refreshes its own indicator afterwards.
     */
    private void updateIndicators() {
        Context context = getContext();
        updateTextSizeIndicator(getTextSize(context));
        updateLineSpacingIndicator(getLineSpacing(context));
        updateLineWidthIndicator(getLineWidth(context));
    }

    private void updateLineSpacingIndicator(float lineSpacing) {
        // Rounds to one decimal and shows it as a percentage, for example 1.3 becomes 13 and then
        // 130%, which also hides float drift such as 1.2999.
        int percent = (int) (Math.round(lineSpacing * 10.0) * 10);
        ((TextView) dialogView.findViewById(R.id.line_height_indicator)).setText(percent + "%");
    }

    /**
     * The stored width is already a percentage, so it is shown unchanged.
     */
    private void updateLineWidthIndicator(int lineWidth) {
        ((TextView) dialogView.findViewById(R.id.line_width_indicator)).setText(lineWidth + "%");
    }

    /**
     * For example, 28 / 22 * 100 is about 127.3, which rounds to 13 tens, so the indicator shows
     * 130%.
     */
    private void updateTextSizeIndicator(float textSize) {
        // Size relative to the default size, rounded to the nearest ten percent
        int percent = (int) (Math.round(textSize / textSizes[TEXT_SIZE_DEFAULT_INDEX] * 100 / 10.0) * 10);
        ((TextView) dialogView.findViewById(R.id.text_size_indicator)).setText(percent + "%");
    }

    /**
     * Used by setLineWidth; values below min return min and values above max return max.
     */
    private int clamp(int value, int min, int max) {
        if (value < min)
            return min;
        if (value > max)
            return max;
        return value;
    }

    /**
     * Opens the voice selection screen as a new activity on top of the current one.
     */
    private void openTtsSettings() {
        startActivity(new Intent(getContext(), VoiceSelectActivity.class));
    }

        /**
         * Callback that forAllTextViews calls once for each TextView it finds.
         */
        public interface OnTextView {
            void onTextView(TextView textView);
    }

    private void openTtsSettingsAction(View v) {
        openTtsSettings();
    }

    /**
     * Static and given the activity explicitly; the activity is captured when updateCurrentVoice
     * sets the click listener.
     */
    private static void showTtsModal(FragmentActivity activity, View v) {
        TtsModalDialog modal = new TtsModalDialog();
        modal.show(activity);
    }


    /**
     * Every setting handler ends here, so the event is always published on the main thread and
     * always after the preference write made in the handler.
     */
    private void postChangedEvent() {
        Dispatch.async.main(() -> publishSettings());
    }
}
