/*
 * Styles a TextView from theme values according to a text style type. The notice and preference
 * types each take alignment, color, size and typeface from their own group of theme values read
 * via getValue. The two description types also set the link color when the theme has a subtitle.
 * PRIMARY and SECONDARY set only the text color. Justified alignment also attaches a
 * JustifyLayoutListener to the view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Typeface;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

public final class TextViewStylesKt {

    public static final void applyTextStyle(@NotNull TextView textView, @NotNull TextStyleType type, @NotNull ThemeResources themeProvider) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(themeProvider, "themeProvider");
        switch (type) {
            case NOTICE_DESCRIPTION:
                // Alignment is applied first and is passed the same typeface that is set on the
                // view afterwards; the listener only receives whether that typeface is non-null.
                applyAlignment(textView, (AppConfiguration.Theme2.ContentThemeConfig.TextAlignment) themeProvider.fontFamily.getValue(), (Typeface) themeProvider.fontFile.getValue());
                // The value read from fontWeight is used as the text color: its int value is
                // passed to setTextColor.
                textView.setTextColor(((Number) themeProvider.fontWeight.getValue()).intValue());
                textView.setTextSize(((Number) themeProvider.lineHeight.getValue()).floatValue());
                textView.setTypeface((Typeface) themeProvider.fontFile.getValue());
                if (themeProvider.hasSubtitle()) {
                    // The link color comes from getSubtitleAlpha only when hasSubtitle is true;
                    // otherwise the view keeps its current link color.
                    textView.setLinkTextColor(themeProvider.getSubtitleAlpha());
                    break;
                }
                break;
            case NOTICE_TITLE:
                applyAlignment(textView, (AppConfiguration.Theme2.ContentThemeConfig.TextAlignment) themeProvider.fontFamilyAlt.getValue(), (Typeface) themeProvider.fontFileAlt.getValue());
                textView.setTextColor(((Number) themeProvider.fontWeightAlt.getValue()).intValue());
                textView.setTextSize(((Number) themeProvider.lineSpacing.getValue()).floatValue());
                textView.setTypeface((Typeface) themeProvider.fontFileAlt.getValue());
                break;
            case PREFERENCES_DESCRIPTION:
                applyAlignment(textView, (AppConfiguration.Theme2.ContentThemeConfig.TextAlignment) themeProvider.boldFamily.getValue(), (Typeface) themeProvider.boldFile.getValue());
                textView.setTextColor(((Number) themeProvider.boldWeight.getValue()).intValue());
                // This case takes its size from getTitleSize rather than from one of the theme
                // values used by the other cases.
                textView.setTextSize(themeProvider.getTitleSize());
                textView.setTypeface((Typeface) themeProvider.boldFile.getValue());
                if (themeProvider.hasSubtitle()) {
                    textView.setLinkTextColor(themeProvider.getSubtitleAlpha());
                    break;
                }
                break;
            case PREFERENCES_TITLE:
                applyAlignment(textView, (AppConfiguration.Theme2.ContentThemeConfig.TextAlignment) themeProvider.iconFamily.getValue(), (Typeface) themeProvider.iconFile.getValue());
                textView.setTextColor(((Number) themeProvider.iconWeight.getValue()).intValue());
                textView.setTextSize(((Number) themeProvider.iconSize.getValue()).floatValue());
                textView.setTypeface((Typeface) themeProvider.iconFile.getValue());
                break;
            case PRIMARY:
                textView.setTextColor(themeProvider.getSelectedColor());
                break;
            case SECONDARY:
                textView.setTextColor(themeProvider.getContrastColor());
                break;
            // Any other type leaves the view unchanged.
            default:
                break;
        }

    }

    public static final void applyAlignment(TextView textView, AppConfiguration.Theme2.ContentThemeConfig.TextAlignment alignment, Typeface typeface) {
        // Gravity is set for every alignment, while only JUSTIFY adds a listener.
        textView.setGravity(alignment.getGravity());
        if (alignment == AppConfiguration.Theme2.ContentThemeConfig.TextAlignment.JUSTIFY) {
            // Each call with JUSTIFY adds a new listener, so styling the same view repeatedly
            // attaches one more listener each time.
            textView.addOnLayoutChangeListener(new JustifyLayoutListener(textView, typeface != null));
        }
    }
}
