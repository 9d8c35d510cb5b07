/*
 * Resolves UI colours, fonts, text sizes, alignments, flags and button backgrounds from the app
 * configuration's theme, each behind its own Kotlin lazy, so a value is computed on first read and
 * then cached. The theme comes from the configuration repository through ThemeProviderFunction,
 * and its buttons section is kept in a second lazy. The other initializers read these through
 * getTheme and getColors, or read other lazies such as the selected colour. A missing setting
 * falls back to a more general theme setting and then to a fixed default, and colour strings go
 * through ColorParser. createBackground builds GradientDrawable button backgrounds and needs the
 * Resources held by ResourcesHelper when sizes are in dp.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import androidx.core.graphics.ColorUtils;

import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfiguration.Theme2;
import unnamed.AppConfiguration.Theme2.ButtonsThemeConfig;
import unnamed.AppConfiguration.Theme2.ContentThemeConfig.TextAlignment;

public final class ThemeResources {
    /**
     * Holds the Theme2 from the configuration repository; the repository is asked only on the
     * first read, and later reads through getTheme return that same object.
     */
    @NotNull
    public final Lazy theme;
    /**
     * Holds the theme's buttons section, read through getColors; the first read forces the theme
     * lazy too.
     */
    @NotNull
    public final Lazy colorScheme;
    /**
     * The colour lazies from here hold parsed colour ints; each initializer in the constructor
     * shows its own fallback chain.
     */
    @NotNull
    public final Lazy primaryColor;
    @NotNull
    public final Lazy backgroundColor;
    @NotNull
    public final Lazy textColor;
    @NotNull
    public final Lazy surfaceColor;
    @NotNull
    public final Lazy accentColor;
    @NotNull
    public final Lazy contrastColor;
    @NotNull
    public final Lazy isDarkTheme;
    @NotNull
    public final Lazy linkColor;
    /**
     * Holds a GradientDrawable for highlight buttons, built by createBackground and filled with
     * primaryColor.
     */
    @NotNull
    public final Lazy iconTint;
    @NotNull
    public final Lazy titleColor;
    /**
     * Holds the GradientDrawable for regular buttons, filled with backgroundColor;
     * getSelectedColor reads accentColor, not this lazy.
     */
    @NotNull
    public final Lazy selectedColor;
    @NotNull
    public final Lazy hintColor;
    @NotNull
    public final Lazy hasSubtitle;
    @NotNull
    public final Lazy subtitleAlpha;
    /**
     * These four describe the notice description: its alignment, loaded typeface, text colour int
     * and text size. The four Alt lazies after them do the same for the notice title, and each
     * title or description setting falls back to the notice's shared one.
     */
    @NotNull
    public final Lazy fontFamily;
    @NotNull
    public final Lazy fontFile;
    @NotNull
    public final Lazy fontWeight;
    @NotNull
    public final Lazy lineHeight;
    @NotNull
    public final Lazy fontFamilyAlt;
    @NotNull
    public final Lazy fontFileAlt;
    @NotNull
    public final Lazy fontWeightAlt;
    @NotNull
    public final Lazy lineSpacing;
    /**
     * These eight describe the preferences settings in the same way, the bold lazies from the
     * description settings and the icon lazies from the title settings.
     */
    @NotNull
    public final Lazy boldFamily;
    @NotNull
    public final Lazy boldFile;
    @NotNull
    public final Lazy boldWeight;
    @NotNull
    public final Lazy textSize;
    @NotNull
    public final Lazy iconFamily;
    @NotNull
    public final Lazy iconFile;
    @NotNull
    public final Lazy iconWeight;
    @NotNull
    public final Lazy iconSize;
    /**
     * isVisible mirrors the notice's sticky-buttons setting, and isHighlighted is true when that
     * or the theme's fullscreen setting is set.
     */
    @NotNull
    public final Lazy isHighlighted;
    @NotNull
    public final Lazy isVisible;
    /**
     * Supplies loadFont for the font lazies and the Resources whose density createBackground uses
     * for dp sizes.
     */
    @NotNull
    public final ResourcesHelper resourcesHelper;

    /**
     * Each getter below forces its lazy and unboxes the result; the first call runs the
     * initializer, which may force other lazies, and later calls return the cached value.
     */
    public final int getContrastColor() {
        return ((Number)this.contrastColor.getValue()).intValue();
    }

    public final boolean isDarkTheme() {
        return ((Boolean)this.isDarkTheme.getValue()).booleanValue();
    }

    public final boolean isHighlighted() {
        return ((Boolean)this.isHighlighted.getValue()).booleanValue();
    }

    public final boolean hasSubtitle() {
        return ((Boolean)this.hasSubtitle.getValue()).booleanValue();
    }

    /**
     * Reads the notice's sticky-buttons setting through the isVisible lazy.
     */
    public final boolean isVisible() {
        return ((Boolean)this.isVisible.getValue()).booleanValue();
    }

    public final int getSurfaceColor() {
        return ((Number)this.surfaceColor.getValue()).intValue();
    }

    /**
     * Returns the colour int parsed from the theme's link colour; hasSubtitle reports whether that
     * string is set at all.
     */
    public final int getSubtitleAlpha() {
        return ((Number)this.subtitleAlpha.getValue()).intValue();
    }

    public final int getLinkColor() {
        return ((Number)this.linkColor.getValue()).intValue();
    }

    /**
     * Reads the textSize lazy, the preferences description size, or 16 when neither it nor the
     * shared preferences size is set.
     */
    public final float getTitleSize() {
        return ((Number)this.textSize.getValue()).floatValue();
    }

    /**
     * Reads the accentColor lazy: the normalized theme background, or "#FFFFFF" when that
     * background is null or blank.
     */
    public final int getSelectedColor() {
        return ((Number)this.accentColor.getValue()).intValue();
    }

    /** The colour of the screens' texts. */
    public final int textColor() {
        return ((Number)this.textColor.getValue()).intValue();
    }

    /**
     * Same int as getSelectedColor, read from the same lazy.
     */
    public final int accentColor() {
        return this.getSelectedColor();
    }

    /** The colour the Didomi logo is tinted with, as the links are. */
    public final int logoColor() {
        return this.getLinkColor();
    }

    /**
     * Only creates the lazies and reads none of them, so the assignments below need not follow the
     * dependencies between initializers; no initializer depends on itself, directly or through
     * others.
     */
    @Inject
    public ThemeResources(@NotNull ConfigRepository configurationRepository, @NotNull ResourcesHelper resourcesHelper) {
        super();
        // A null argument fails here with an exception naming the parameter, before any field is
        // set.
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(resourcesHelper, "resourcesHelper");
        this.resourcesHelper = resourcesHelper;
        this.theme = LazyKt.lazy((Function0)(new ThemeProviderFunction(configurationRepository)));
        final class ColorSchemeInitializer extends Lambda implements Function0 {
            public ColorSchemeInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Forces the theme lazy and keeps its buttons section.
                return ThemeResources.getTheme(ThemeResources.this).getButtons();
            }
        }
        this.colorScheme = LazyKt.lazy((Function0)(new ColorSchemeInitializer()));
        final class PrimaryColorInitializer extends Lambda implements Function0 {
            public PrimaryColorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The highlight-button alias comes first, then the theme colour; only null is
                // replaced, so an empty alias goes on to the parser.
                String bgColorAlias = ThemeResources.getColors(ThemeResources.this).getHighlightButtons().getBackgroundColorAlias();
                if (bgColorAlias == null) {
                    bgColorAlias = ThemeResources.getTheme(ThemeResources.this).getColor();
                }

                return ColorParser.parseColor(bgColorAlias);
            }
        }
        this.primaryColor = LazyKt.lazy((Function0)(new PrimaryColorInitializer()));
        final class BackgroundColorInitializer extends Lambda implements Function0 {
            public BackgroundColorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The regular-button alias, or "#F0F0F0" when it is null; an empty alias still
                // reaches the parser.
                String bgColorAlias = ThemeResources.getColors(ThemeResources.this).getRegularButtons().getBackgroundColorAlias();
                if (bgColorAlias == null) {
                    bgColorAlias = "#F0F0F0";
                }

                return ColorParser.parseColor(bgColorAlias);
            }
        }
        this.backgroundColor = LazyKt.lazy((Function0)(new BackgroundColorInitializer()));
        final class TextColorInitializer extends Lambda implements Function0 {
            public TextColorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                String themeColor = ThemeResources.getTheme(ThemeResources.this).getColor();
                // isNullOrBlank also replaces "" and whitespace-only values with "#999999", unlike
                // the null-only checks on the button aliases.
                if (StringFunctions.isNullOrBlank(themeColor)) {
                    themeColor = "#999999";
                }

                return ColorParser.parseColor(themeColor);
            }
        }
        this.textColor = LazyKt.lazy((Function0)(new TextColorInitializer()));
        final class SurfaceColorInitializer extends Lambda implements Function0 {
            public SurfaceColorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The theme background colour, with the same blank check and a white default.
                String bgColor = ThemeResources.getTheme(ThemeResources.this).getBackgroundColor();
                if (StringFunctions.isNullOrBlank(bgColor)) {
                    bgColor = "#FFFFFF";
                }

                return ColorParser.parseColor(bgColor);
            }
        }
        this.surfaceColor = LazyKt.lazy((Function0)(new SurfaceColorInitializer()));
        final class AccentColorInitializer extends Lambda implements Function0 {
            public AccentColorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Reads the same background string and white default as the surface colour, but
                // passes it through normalizeColor before parsing, so the selected and surface
                // colours come from one setting.
                String bgColor = ThemeResources.getTheme(ThemeResources.this).getBackgroundColor();
                if (StringFunctions.isNullOrBlank(bgColor)) {
                    bgColor = "#FFFFFF";
                }

                String color = ColorParser.normalizeColor(bgColor);
                return ColorParser.parseColor(color);
            }
        }
        this.accentColor = LazyKt.lazy((Function0)(new AccentColorInitializer()));
        final class ContrastColorInitializer extends Lambda implements Function0 {
            public ContrastColorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Keeps the selected colour's RGB and sets alpha to 117 of 255, about 46% opacity;
                // for example 0xFF102030 becomes 0x75102030.
                return ColorUtils.setAlphaComponent(ThemeResources.this.getSelectedColor(), 117);
            }
        }
        this.contrastColor = LazyKt.lazy((Function0)(new ContrastColorInitializer()));
        final class DarkThemeInitializer extends Lambda implements Function0 {
            public DarkThemeInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // As an ARGB int, -1 is 0xFFFFFFFF, opaque white, so this is true only for that
                // exact colour; any other shade or alpha gives false.
                return ThemeResources.this.getSelectedColor() == -1;
            }
        }
        this.isDarkTheme = LazyKt.lazy((Function0)(new DarkThemeInitializer()));
        final class LinkColorInitializer extends Lambda implements Function0 {
            public LinkColorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Falls back to the selected color when the fixed link color contrasts too little with the surface
                int primary = ColorParser.parseColor("#265973");
                // The test is strictly greater, so a ratio of exactly 1.5 also picks the selected
                // colour; calculateContrast throws when the surface colour is translucent, so a
                // background with alpha below full fails here.
                return ColorUtils.calculateContrast(primary, ThemeResources.this.getSurfaceColor()) > 1.5D ? primary : ThemeResources.this.getSelectedColor();
            }
        }
        this.linkColor = LazyKt.lazy((Function0)(new LinkColorInitializer()));
        final class IconTintInitializer extends Lambda implements Function0 {
            public IconTintInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The highlight-button drawable takes its border and corners from the highlight
                // settings and its fill from primaryColor.
                return ThemeResources.createBackground(ThemeResources.this, ThemeResources.getColors(ThemeResources.this).getHighlightButtons(), ((Number)ThemeResources.this.primaryColor.getValue()).intValue());
            }
        }
        this.iconTint = LazyKt.lazy((Function0)(new IconTintInitializer()));
        final class TitleColorInitializer extends Lambda implements Function0 {
            public TitleColorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The highlight text colour uses the explicit text colour, else the normalized
                // button background, else the normalized theme colour; it reads
                // getBackgroundColor, not the alias that primaryColor reads.
                ButtonsThemeConfig.ButtonTheme config = ThemeResources.getColors(ThemeResources.this).getHighlightButtons();
                String bgColor = config.getBackgroundColor();
                String textColor = config.getTextColor();
                String intElement;
                if (textColor == null) {
                    intElement = bgColor;
                    String normalized;
                    if (intElement != null) {
                        normalized = ColorParser.normalizeColor(intElement);
                    } else {
                        normalized = ColorParser.normalizeColor(ThemeResources.getTheme(ThemeResources.this).getColor());
                    }

                    textColor = normalized;
                }

                return ColorParser.parseColor(textColor);
            }
        }
        this.titleColor = LazyKt.lazy((Function0)(new TitleColorInitializer()));
        final class SelectedColorInitializer extends Lambda implements Function0 {
            public SelectedColorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The regular-button drawable is filled with backgroundColor, which is the regular
                // alias or "#F0F0F0".
                return ThemeResources.createBackground(ThemeResources.this, ThemeResources.getColors(ThemeResources.this).getRegularButtons(), ((Number)ThemeResources.this.backgroundColor.getValue()).intValue());
            }
        }
        this.selectedColor = LazyKt.lazy((Function0)(new SelectedColorInitializer()));
        final class HintColorInitializer extends Lambda implements Function0 {
            public HintColorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The same chain as the highlight text colour, applied to regular buttons, except
                // that with neither text nor background colour it ends at "#000000" instead of the
                // theme colour.
                ButtonsThemeConfig.ButtonTheme config = ThemeResources.getColors(ThemeResources.this).getRegularButtons();
                String bgColor = config.getBackgroundColor();
                String textColor = config.getTextColor();
                String color = textColor;
                if (textColor == null) {
                    String intElement = bgColor;
                    if (bgColor != null) {
                        color = ColorParser.normalizeColor(intElement);
                    } else {
                        color = "#000000";
                    }
                }

                return ColorParser.parseColor(color);
            }
        }
        this.hintColor = LazyKt.lazy((Function0)(new HintColorInitializer()));
        final class SubtitleInitializer extends Lambda implements Function0 {
            public SubtitleInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                String color = ThemeResources.getTheme(ThemeResources.this).getLinkColor();
                // True only when the theme's link colour is neither null nor blank.
                return !StringFunctions.isNullOrBlank(color);
            }
        }
        this.hasSubtitle = LazyKt.lazy((Function0)(new SubtitleInitializer()));
        final class SubtitleAlphaInitializer extends Lambda implements Function0 {
            public SubtitleAlphaInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Parses the link colour with no blank check of its own; hasSubtitle holds that
                // check.
                return ColorParser.parseColor(ThemeResources.getTheme(ThemeResources.this).getLinkColor());
            }
        }
        this.subtitleAlpha = LazyKt.lazy((Function0)(new SubtitleAlphaInitializer()));
        final class FontFamilyInitializer extends Lambda implements Function0 {
            public FontFamilyInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The description alignment, else the notice's shared alignment; fromValue
                // receives null when neither is set.
                String descriptionAlign = ThemeResources.getTheme(ThemeResources.this).getNotice().getDescriptionAlignment();
                if (descriptionAlign == null) {
                    descriptionAlign = ThemeResources.getTheme(ThemeResources.this).getNotice().getAlignment();
                }

                return TextAlignment.Companion.fromValue(descriptionAlign);
            }
        }
        this.fontFamily = LazyKt.lazy((Function0)(new FontFamilyInitializer()));
        final class FontFileInitializer extends Lambda implements Function0 {
            public FontFileInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The description font, else the shared notice font; the name goes through
                // normalizeId, so "Open Sans" asks loadFont for "open_sans", and a null name gives
                // null without calling loadFont.
                String descriptionFont = ThemeResources.getTheme(ThemeResources.this).getNotice().getDescriptionFontFamily();
                if (descriptionFont == null) {
                    descriptionFont = ThemeResources.getTheme(ThemeResources.this).getNotice().getFontFamily();
                }

                String fileName = ThemeResources.normalizeId(ThemeResources.this, descriptionFont);
                return fileName == null ? null : ThemeResources.this.resourcesHelper.loadFont(fileName);
            }
        }
        this.fontFile = LazyKt.lazy((Function0)(new FontFileInitializer()));
        final class FontWeightInitializer extends Lambda implements Function0 {
            public FontWeightInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The description text colour, else the shared text colour; only when both are
                // null does it fall back to getSelectedColor.
                String description = ThemeResources.getTheme(ThemeResources.this).getNotice().getDescriptionTextColor();
                if (description == null) {
                    description = ThemeResources.getTheme(ThemeResources.this).getNotice().getTextColor();
                }

                Integer colorElement = description == null ? null : ColorParser.parseColor(description);
                return colorElement == null ? ThemeResources.this.getSelectedColor() : colorElement.intValue();
            }
        }
        this.fontWeight = LazyKt.lazy((Function0)(new FontWeightInitializer()));
        final class LineHeightInitializer extends Lambda implements Function0 {
            public LineHeightInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Integer titleSize = ThemeResources.getTheme(ThemeResources.this).getNotice().getDescriptionTextSize();
                if (titleSize == null) {
                    titleSize = ThemeResources.getTheme(ThemeResources.this).getNotice().getTextSize();
                }

                // Unboxes the size, so 14 becomes 14.0F; the result is 16 when neither the
                // description size nor the shared size is set.
                return titleSize == null ? 16.0F : (float)titleSize.intValue();
            }
        }
        this.lineHeight = LazyKt.lazy((Function0)(new LineHeightInitializer()));
        final class FontFamilyAltInitializer extends Lambda implements Function0 {
            public FontFamilyAltInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The same chain as the description alignment, starting from the title alignment.
                String titleFontAlign = ThemeResources.getTheme(ThemeResources.this).getNotice().getTitleAlignment();
                if (titleFontAlign == null) {
                    titleFontAlign = ThemeResources.getTheme(ThemeResources.this).getNotice().getAlignment();
                }

                return TextAlignment.Companion.fromValue(titleFontAlign);
            }
        }
        this.fontFamilyAlt = LazyKt.lazy((Function0)(new FontFamilyAltInitializer()));
        final class FontFileAltInitializer extends Lambda implements Function0 {
            public FontFileAltInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The same chain as the description font, starting from the title font family.
                String titleFont = ThemeResources.getTheme(ThemeResources.this).getNotice().getTitleFontFamily();
                if (titleFont == null) {
                    titleFont = ThemeResources.getTheme(ThemeResources.this).getNotice().getFontFamily();
                }

                String fileName = ThemeResources.normalizeId(ThemeResources.this, titleFont);
                return fileName == null ? null : ThemeResources.this.resourcesHelper.loadFont(fileName);
            }
        }
        this.fontFileAlt = LazyKt.lazy((Function0)(new FontFileAltInitializer()));
        final class FontWeightAltInitializer extends Lambda implements Function0 {
            public FontWeightAltInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The title text colour, else the shared text colour, else getSelectedColor.
                String titleColor = ThemeResources.getTheme(ThemeResources.this).getNotice().getTitleTextColor();
                if (titleColor == null) {
                    titleColor = ThemeResources.getTheme(ThemeResources.this).getNotice().getTextColor();
                }

                Integer colorElement = titleColor == null ? null : ColorParser.parseColor(titleColor);
                return colorElement == null ? ThemeResources.this.getSelectedColor() : colorElement.intValue();
            }
        }
        this.fontWeightAlt = LazyKt.lazy((Function0)(new FontWeightAltInitializer()));
        final class LineSpacingInitializer extends Lambda implements Function0 {
            public LineSpacingInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Integer titleSize = ThemeResources.getTheme(ThemeResources.this).getNotice().getTitleTextSize();
                if (titleSize == null) {
                    titleSize = ThemeResources.getTheme(ThemeResources.this).getNotice().getTextSize();
                }

                // The title size defaults to 24, where the description size defaults to 16.
                return titleSize == null ? 24.0F : (float)titleSize.intValue();
            }
        }
        this.lineSpacing = LazyKt.lazy((Function0)(new LineSpacingInitializer()));
        final class BoldFamilyInitializer extends Lambda implements Function0 {
            public BoldFamilyInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The preferences description alignment, else the preferences alignment; the
                // preference lazies repeat the notice chains on the preferences settings.
                String boldFont = ThemeResources.getTheme(ThemeResources.this).getPreferences().getDescriptionAlignment();
                if (boldFont == null) {
                    boldFont = ThemeResources.getTheme(ThemeResources.this).getPreferences().getAlignment();
                }

                return TextAlignment.Companion.fromValue(boldFont);
            }
        }
        this.boldFamily = LazyKt.lazy((Function0)(new BoldFamilyInitializer()));
        final class BoldFileInitializer extends Lambda implements Function0 {
            public BoldFileInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // normalizeId, then loadFont; a null name gives null.
                String boldFont = ThemeResources.getTheme(ThemeResources.this).getPreferences().getDescriptionFontFamily();
                if (boldFont == null) {
                    boldFont = ThemeResources.getTheme(ThemeResources.this).getPreferences().getFontFamily();
                }

                String fileName = ThemeResources.normalizeId(ThemeResources.this, boldFont);
                return fileName == null ? null : ThemeResources.this.resourcesHelper.loadFont(fileName);
            }
        }
        this.boldFile = LazyKt.lazy((Function0)(new BoldFileInitializer()));
        final class BoldWeightInitializer extends Lambda implements Function0 {
            public BoldWeightInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Falls back to getSelectedColor only when both preference colours are null.
                String boldColor = ThemeResources.getTheme(ThemeResources.this).getPreferences().getDescriptionTextColor();
                if (boldColor == null) {
                    boldColor = ThemeResources.getTheme(ThemeResources.this).getPreferences().getTextColor();
                }

                Integer colorElement = boldColor == null ? null : ColorParser.parseColor(boldColor);
                return colorElement == null ? ThemeResources.this.getSelectedColor() : colorElement.intValue();
            }
        }
        this.boldWeight = LazyKt.lazy((Function0)(new BoldWeightInitializer()));
        final class TextSizeInitializer extends Lambda implements Function0 {
            public TextSizeInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Integer boldSize = ThemeResources.getTheme(ThemeResources.this).getPreferences().getDescriptionTextSize();
                if (boldSize == null) {
                    boldSize = ThemeResources.getTheme(ThemeResources.this).getPreferences().getTextSize();
                }

                // The default of 16 is what getTitleSize returns when no preference size is set.
                return boldSize == null ? 16.0F : (float)boldSize.intValue();
            }
        }
        this.textSize = LazyKt.lazy((Function0)(new TextSizeInitializer()));
        final class IconFamilyInitializer extends Lambda implements Function0 {
            public IconFamilyInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The preferences title alignment, else the preferences alignment.
                String iconFont = ThemeResources.getTheme(ThemeResources.this).getPreferences().getTitleAlignment();
                if (iconFont == null) {
                    iconFont = ThemeResources.getTheme(ThemeResources.this).getPreferences().getAlignment();
                }

                return TextAlignment.Companion.fromValue(iconFont);
            }
        }
        this.iconFamily = LazyKt.lazy((Function0)(new IconFamilyInitializer()));
        final class IconFileInitializer extends Lambda implements Function0 {
            public IconFileInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The preferences title font, else the shared preference font, normalized and
                // loaded like the other fonts.
                String iconFont = ThemeResources.getTheme(ThemeResources.this).getPreferences().getTitleFontFamily();
                if (iconFont == null) {
                    iconFont = ThemeResources.getTheme(ThemeResources.this).getPreferences().getFontFamily();
                }

                String fileName = ThemeResources.normalizeId(ThemeResources.this, iconFont);
                return fileName == null ? null : ThemeResources.this.resourcesHelper.loadFont(fileName);
            }
        }
        this.iconFile = LazyKt.lazy((Function0)(new IconFileInitializer()));
        final class IconWeightInitializer extends Lambda implements Function0 {
            public IconWeightInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The preferences title colour, else the shared preference colour, else
                // getSelectedColor.
                String iconColor = ThemeResources.getTheme(ThemeResources.this).getPreferences().getTitleTextColor();
                if (iconColor == null) {
                    iconColor = ThemeResources.getTheme(ThemeResources.this).getPreferences().getTextColor();
                }

                Integer colorElement = iconColor == null ? null : ColorParser.parseColor(iconColor);
                return colorElement == null ? ThemeResources.this.getSelectedColor() : colorElement.intValue();
            }
        }
        this.iconWeight = LazyKt.lazy((Function0)(new IconWeightInitializer()));
        final class IconSizeInitializer extends Lambda implements Function0 {
            public IconSizeInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Integer iconSize = ThemeResources.getTheme(ThemeResources.this).getPreferences().getTitleTextSize();
                if (iconSize == null) {
                    iconSize = ThemeResources.getTheme(ThemeResources.this).getPreferences().getTextSize();
                }

                // The preferences title size defaults to 18.
                return iconSize == null ? 18.0F : (float)iconSize.intValue();
            }
        }
        this.iconSize = LazyKt.lazy((Function0)(new IconSizeInitializer()));
        final class HighlightedInitializer extends Lambda implements Function0 {
            public HighlightedInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // When fullscreen is true, the || returns at once and the isVisible lazy is not
                // forced here.
                return ThemeResources.getTheme(ThemeResources.this).isFullscreen() || ThemeResources.this.isVisible();
            }
        }
        this.isHighlighted = LazyKt.lazy((Function0)(new HighlightedInitializer()));
        final class VisibleInitializer extends Lambda implements Function0 {
            public VisibleInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The notice's sticky-buttons flag, boxed here and unboxed by isVisible().
                return ThemeResources.getTheme(ThemeResources.this).getNotice().isStickyButtons();
            }
        }
        this.isVisible = LazyKt.lazy((Function0)(new VisibleInitializer()));
    }

    public static final Theme2 getTheme(ThemeResources themeResources) {
        return (Theme2)themeResources.theme.getValue();
    }

    public static final ButtonsThemeConfig getColors(ThemeResources themeResources) {
        return (ButtonsThemeConfig)themeResources.colorScheme.getValue();
    }

    /**
     * Builds a button background from one button's settings in three steps: corner radius, border
     * stroke, then fill. defaultColor is always the fill, and the settings' own background strings
     * are not read here. The method is static and takes the instance as a parameter, so the
     * initializers pass ThemeResources.this.
     */
    public static final GradientDrawable createBackground(ThemeResources themeResources, ButtonsThemeConfig.ButtonTheme configObj, int defaultColor) {
        GradientDrawable drawable = new GradientDrawable();
        // isSizesInDp applies to both the radius and the border width.
        boolean isDp = configObj.isSizesInDp();
        String borderRadius = configObj.getBorderRadius();
        float cornerRadius;
        if (borderRadius != null) {
            // A non-numeric radius string makes parseFloat throw NumberFormatException, which
            // reaches the reader of the lazy.
            float radius = Float.parseFloat(borderRadius);
            if (isDp) {
                Resources resources = themeResources.resourcesHelper.resources;
                // An unset resources property throws UninitializedPropertyAccessException here, so
                // ResourcesHelper must have it set before any dp-sized drawable is built.
                if (resources == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resources");
                }

                float density = resources.getDisplayMetrics().density;
                // Converts dp to pixels: a radius of 8 at density 2.0 gives 16.
                cornerRadius = radius * density;
            } else {
                cornerRadius = radius;
            }

            drawable.setCornerRadius(cornerRadius);
        } else {
            // No radius setting gives square corners.
            drawable.setCornerRadius(0.0F);
        }

        String borderColor = configObj.getBorderColor();
        String borderWidth = configObj.getBorderWidth();
        // A stroke is drawn only when both width and colour are set; either one alone gives none.
        if (borderWidth != null && borderColor != null) {
            // parseInt accepts only whole numbers, so a width such as "1.5" throws
            // NumberFormatException.
            int width = Integer.parseInt(borderWidth);
            if (isDp) {
                Resources resources = themeResources.resourcesHelper.resources;
                if (resources == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resources");
                }

                float density = resources.getDisplayMetrics().density;
                // The cast truncates: a width of 1 at density 2.75 gives 2.75, stored as 2.
                width = (int)((float)width * density);
            }

            drawable.setStroke(width, ColorParser.parseColor(borderColor));
        } else {
            // Zero width and colour 0, which is fully transparent, so no border shows.
            drawable.setStroke(0, 0);
        }

        drawable.setColor(defaultColor);
        return drawable;
    }

    // Trims, lower-cases and replaces each run of whitespace with an underscore
    public static final String normalizeId(ThemeResources themeResources, String value) {
        // For example "  Open  Sans " becomes "open_sans", and null stays null; Locale.ROOT keeps
        // the lower-casing the same whatever the device locale.
        return value == null ? null : Pattern.compile("\\s+").matcher(value.trim().toLowerCase(Locale.ROOT)).replaceAll("_");
    }
}
