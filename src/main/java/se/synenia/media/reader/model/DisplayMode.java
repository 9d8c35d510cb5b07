/*
 * Defines three reader color themes, each carrying a numeric index, the id of the button that
 * selects it, and eight color resource ids. Callers turn a stored index back into a mode with
 * fromIndex, then call getColor with a ColorType to resolve the matching resource id into a color
 * int for a given Context. The static fromIndex only forwards to the shared Companion instance,
 * which scans every constant.
 */
package se.synenia.media.reader.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.JvmStatic;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.R;


/**
 * Constructor arguments run index, button id, then background, foreground, bar background, dialog
 * background, accent, accent complementary, article item section text and article item selection
 * indicator colors; keeping this order is what lines each ColorType up with the right resource.
 */
public enum DisplayMode {
    /**
     * The index values 0 to 2 match declaration order here, but lookup goes by the index argument
     * and not by ordinal, so constants can be reordered without breaking stored indices as long as
     * each keeps its index.
     */
    NORMAL(  0,
            R.id.display_mode_white_button,
            R.color.normal_theme_background_color,
            R.color.normal_theme_foreground_color,
            R.color.normal_theme_bar_background_color,
            R.color.normal_theme_dialog_background_color,
            R.color.normal_theme_accent_color,
            R.color.normal_theme_accent_complementary_color,
            R.color.normal_theme_article_item_section_text_color,
            R.color.normal_theme_article_item_selection_indicator_color
    ),
    INVERTED(1,
            R.id.display_mode_inverted_button,
            R.color.inverted_theme_background_color,
            R.color.inverted_theme_foreground_color,
            R.color.inverted_theme_bar_background_color,
            R.color.inverted_theme_dialog_background_color,
            R.color.inverted_theme_accent_color,
            R.color.inverted_theme_accent_complementary_color,
            R.color.inverted_theme_article_item_section_text_color,
            R.color.inverted_theme_article_item_selection_indicator_color
    ),
    SEPIA(  2,
            R.id.display_mode_sepia_button,
            R.color.sepia_theme_background_color,
            R.color.sepia_theme_foreground_color,
            R.color.sepia_theme_bar_background_color,
            R.color.sepia_theme_dialog_background_color,
            R.color.sepia_theme_accent_color,
            R.color.sepia_theme_accent_complementary_color,
            R.color.sepia_theme_article_item_section_text_color,
            R.color.sepia_theme_article_item_selection_indicator_color
    );

    /**
     * Single instance holding fromIndex; the null goes to the marker constructor, which ignores
     * it.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Key used by fromIndex; it must be unique per constant, otherwise the constant declared first
     * wins.
     */
    private final int index;
    /**
     * An R.id resource, not a color.
     */
    private final int buttonId;
    /**
     * This and the color fields below hold R.color resource ids, not ARGB values; getColor
     * resolves them against a Context.
     */
    private final int backgroundColor;
    private final int foregroundColor;
    private final int barBackgroundColor;
    private final int dialogBackgroundColor;
    private final int accentColor;
    private final int accentComplementaryColor;
    private final int articleListItemSectionTextColor;
    private final int articleListItemSelectionIndicatorColor;


    DisplayMode(int index,
                int buttonId,
                int colorBackground,
                int colorForeground,
                int colorBarBackground,
                int colorDialogBackground,
                int colorAccent,
                int colorAccentComplementary,
                int colorArticleListItemSectionText,
                int colorArticleListItemSelectionIndicator) {
        this.index = index;
        this.buttonId = buttonId;
        this.backgroundColor = colorBackground;
        this.foregroundColor = colorForeground;
        this.barBackgroundColor = colorBarBackground;
        this.dialogBackgroundColor = colorDialogBackground;
        this.accentColor = colorAccent;
        this.accentComplementaryColor = colorAccentComplementary;
        this.articleListItemSectionTextColor = colorArticleListItemSectionText;
        this.articleListItemSelectionIndicatorColor = colorArticleListItemSelectionIndicator;
    }

    public final int getIndex() {
        return index;
    }

    public final int getButtonId() {
        return buttonId;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    public final int getForegroundColor() {
        return foregroundColor;
    }

    public final int getBarBackgroundColor() {
        return barBackgroundColor;
    }

    public final int getDialogBackgroundColor() {
        return dialogBackgroundColor;
    }

    public final int getAccentColor() {
        return accentColor;
    }

    public final int getAccentComplementaryColor() {
        return accentComplementaryColor;
    }

    public final int getArticleListItemSectionTextColor() {
        return articleListItemSectionTextColor;
    }

    public final int getArticleListItemSelectionIndicatorColor() {
        return articleListItemSelectionIndicatorColor;
    }

    /**
     * Returns null for an unknown index: fromIndex(1) gives INVERTED, fromIndex(5) gives null.
     */
    @JvmStatic
    @Nullable
    public static final DisplayMode fromIndex(int index) {
        return Companion.fromIndex(index);
    }

    /**
     * Picks this mode's resource id for the requested slot, then resolves it; for example
     * SEPIA.getColor(ColorType.accentColor, ctx) resolves R.color.sepia_theme_accent_color. A null
     * colorType throws NullPointerException at the switch.
     */
    public final int getColor(@NotNull ColorType colorType, @NotNull Context context) {
        int paletteColor;
        switch (colorType) {
            case backgroundColor:
                paletteColor = backgroundColor;
                break;
            case foregroundColor:
                paletteColor = foregroundColor;
                break;
            case barBackgroundColor:
                paletteColor = barBackgroundColor;
                break;
            case dialogBackgroundColor:
                paletteColor = dialogBackgroundColor;
                break;
            case accentColor:
                paletteColor = accentColor;
                break;
            case accentComplementaryColor:
                paletteColor = accentComplementaryColor;
                break;
            case articleListItemSectionTextColor:
                paletteColor = articleListItemSectionTextColor;
                break;
            case articleListItemSelectionIndicatorColor:
                paletteColor = articleListItemSelectionIndicatorColor;
                break;
            // Reached only if ColorType gains a constant that has no case above.
            default:
                throw new NoWhenBranchMatchedException();
        }

        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // From API 23 the lookup passes the context theme, so colors that depend on theme
        // attributes resolve; older versions use the theme-less Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ResourcesCompat.getColor(resources, paletteColor, theme);
        }
        return resources.getColor(paletteColor);
    }

    /**
     * Each constant selects the field of the same name in getColor.
     */
    public enum ColorType {
        backgroundColor,
        foregroundColor,
        barBackgroundColor,
        dialogBackgroundColor,
        accentColor,
        accentComplementaryColor,
        articleListItemSectionTextColor,
        articleListItemSelectionIndicatorColor
    }

    public static final class Companion {
        private Companion() {}

        @JvmStatic
        @Nullable
        public final DisplayMode fromIndex(int index) {

            // Linear scan over a fresh values() array on each call, which is cheap for three
            // constants.
            for (DisplayMode value : DisplayMode.values()) {
                if (value.getIndex() == index) {
                    return value;
                }
            }
            return null;
        }

        /**
         * The marker argument is unused; this only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
