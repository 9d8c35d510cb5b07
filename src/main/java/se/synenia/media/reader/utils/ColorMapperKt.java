/*
 * Turns color strings held by domain model objects into Android ARGB ints. Every mapper hands its
 * string to ColorUtils.parseColor together with a fallback. That fallback is returned when the
 * string is null, empty, or not in rgb(r,g,b) or rgba(r,g,b,a) form, so a hex string such as
 * "#FF0000" also yields the fallback. The fallbacks differ by object. Component backgrounds use 0
 * (fully transparent), while most text, separator and button colors use opaque Color.BLACK.
 * LatestIssueParams colors use transparent white, the StartPageData background uses light grey,
 * and the AppConfig and StartPageTopBar mappers take the default from the caller. The mappers are
 * static, keep no state and can be called in any order.
 */
package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.LatestIssueParams;
import se.synenia.domain.model.Section;
import se.synenia.domain.model.SectionMeta;
import se.synenia.domain.model.StartPageColorParams;
import se.synenia.domain.model.StartPageData;
import se.synenia.domain.model.StartPageTitle;
import se.synenia.domain.model.startpage.CarouselStartPageComponentParams;
import se.synenia.domain.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.domain.model.startpage.StartPageTopBar;
import se.synenia.domain.model.startpage.TextStartPageComponentParams;


public final class ColorMapperKt {
    public static final int getPrimaryColor(@NotNull Section $this$primaryColor) {
        Intrinsics.checkNotNullParameter($this$primaryColor, "<this>");
        // A Section with no meta gets SectionMeta.DEFAULT_PRIMARY_COLOR. parsePrimaryColor uses
        // the same value when the meta's own string cannot be parsed, so a missing meta and a bad
        // color string give the same result.
        return $this$primaryColor.getMeta() == null ?
                SectionMeta.DEFAULT_PRIMARY_COLOR :
                parsePrimaryColor($this$primaryColor.getMeta());
    }

    @JsonIgnore
    public static final int getSecondaryColor(@NotNull Section $this$secondaryColor) {
        Intrinsics.checkNotNullParameter($this$secondaryColor, "<this>");
        // This mirrors the primary-color getter: a missing meta and an unparseable secondary color
        // both end in SectionMeta.DEFAULT_SECONDARY_COLOR.
        return $this$secondaryColor.getMeta() == null ?
                SectionMeta.DEFAULT_SECONDARY_COLOR :
                parseSecondaryColor($this$secondaryColor.getMeta());
    }

    public static final int getParsedBackgroundColor(@NotNull SingleIssueStartPageComponentParams $this$parsedBackgroundColor) {
        Intrinsics.checkNotNullParameter($this$parsedBackgroundColor, "<this>");
        // A fallback of 0 has alpha 0, so an unset or unparseable background draws nothing and
        // whatever lies behind the component shows through.
        return ColorUtils.parseColor($this$parsedBackgroundColor.backgroundColor, 0);
    }

    public static final int getParsedTextColorHeader(@NotNull SingleIssueStartPageComponentParams $this$parsedTextColorHeader) {
        Intrinsics.checkNotNullParameter($this$parsedTextColorHeader, "<this>");
        // Opaque black is the default for text and button colors.
        return ColorUtils.parseColor($this$parsedTextColorHeader.textColorHeader, Color.BLACK);
    }

    public static final int getParsedTextColorSubheader(@NotNull SingleIssueStartPageComponentParams $this$parsedTextColorSubheader) {
        Intrinsics.checkNotNullParameter($this$parsedTextColorSubheader, "<this>");
        return ColorUtils.parseColor($this$parsedTextColorSubheader.textColorSubheader, Color.BLACK);
    }

    public static final int getParsedTextColorBody(@NotNull SingleIssueStartPageComponentParams $this$parsedTextColorBody) {
        Intrinsics.checkNotNullParameter($this$parsedTextColorBody, "<this>");
        return ColorUtils.parseColor($this$parsedTextColorBody.textColorBody, Color.BLACK);
    }

    public static final int getParsedButtonColor(@NotNull SingleIssueStartPageComponentParams $this$parsedButtonColor) {
        Intrinsics.checkNotNullParameter($this$parsedButtonColor, "<this>");
        return ColorUtils.parseColor($this$parsedButtonColor.buttonColor, Color.BLACK);
    }

    public static final int getParsedBackgroundColor(@NotNull CarouselStartPageComponentParams $this$parsedBackgroundColor) {
        Intrinsics.checkNotNullParameter($this$parsedBackgroundColor, "<this>");
        return ColorUtils.parseColor($this$parsedBackgroundColor.backgroundColor, 0);
    }

    public static final int getParsedBackgroundColorCell(@NotNull CarouselStartPageComponentParams $this$parsedBackgroundColorCell) {
        Intrinsics.checkNotNullParameter($this$parsedBackgroundColorCell, "<this>");
        return ColorUtils.parseColor($this$parsedBackgroundColorCell.backgroundColorCell, Color.BLACK);
    }

    public static final int getParsedTextColorHeader(@NotNull CarouselStartPageComponentParams $this$parsedTextColorHeader) {
        Intrinsics.checkNotNullParameter($this$parsedTextColorHeader, "<this>");
        return ColorUtils.parseColor($this$parsedTextColorHeader.textColorHeader, Color.BLACK);
    }

    public static final int getParsedTextColorCellHeader(@NotNull CarouselStartPageComponentParams $this$parsedTextColorCellHeader) {
        Object object;
        Intrinsics.checkNotNullParameter($this$parsedTextColorCellHeader, "<this>");
        // Only a null header color falls back to the shared textColorCell. An empty string is kept
        // and then makes parseColor return black. For example, textColorCellHeader "" with
        // textColorCell "rgb(255,0,0)" gives black, not red.
        if ($this$parsedTextColorCellHeader.textColorCellHeader == null) {
            object = $this$parsedTextColorCellHeader.textColorCell;
        } else {
            object = $this$parsedTextColorCellHeader.textColorCellHeader;
        }
        return ColorUtils.parseColor((String) object, Color.BLACK);
    }

    public static final int getParsedTextColorCellSubheader(@NotNull CarouselStartPageComponentParams $this$parsedTextColorCellSubheader) {
        Object object;
        Intrinsics.checkNotNullParameter($this$parsedTextColorCellSubheader, "<this>");
        // This follows the same rule as the cell header: null falls back to textColorCell, while
        // an empty or malformed subheader string yields black.
        if ($this$parsedTextColorCellSubheader.textColorCellSubheader == null) {
            object = $this$parsedTextColorCellSubheader.textColorCell;
        } else {
            object = $this$parsedTextColorCellSubheader.textColorCellSubheader;
        }
        return ColorUtils.parseColor((String) object, Color.BLACK);
    }

    public static final int getParsedTextColorDescription(@NotNull CarouselStartPageComponentParams $this$parsedTextColorDescription) {
        Intrinsics.checkNotNullParameter($this$parsedTextColorDescription, "<this>");
        return ColorUtils.parseColor($this$parsedTextColorDescription.textColorDescription, Color.BLACK);
    }

    public static final int getParsedSeparatorColor(@NotNull TextStartPageComponentParams $this$parsedSeparatorColor) {
        Intrinsics.checkNotNullParameter($this$parsedSeparatorColor, "<this>");
        return ColorUtils.parseColor($this$parsedSeparatorColor.separatorColor, Color.BLACK);
    }

    public static final int getParsedBackgroundColor(@NotNull TextStartPageComponentParams $this$parsedBackgroundColor) {
        Intrinsics.checkNotNullParameter($this$parsedBackgroundColor, "<this>");
        return ColorUtils.parseColor($this$parsedBackgroundColor.backgroundColor, 0);
    }

    public static final int getParsedTextColorBody(@NotNull TextStartPageComponentParams $this$parsedTextColorBody) {
        Intrinsics.checkNotNullParameter($this$parsedTextColorBody, "<this>");
        return ColorUtils.parseColor($this$parsedTextColorBody.textColorBody, Color.BLACK);
    }

    public static final int getParsedTextColorHeader(@NotNull TextStartPageComponentParams $this$parsedTextColorHeader) {
        Intrinsics.checkNotNullParameter($this$parsedTextColorHeader, "<this>");
        return ColorUtils.parseColor($this$parsedTextColorHeader.textColorHeader, Color.BLACK);
    }

    public static final int parsedBackgroundColor(@NotNull LatestIssueParams $this$parsedBackgroundColor) {
        Intrinsics.checkNotNullParameter($this$parsedBackgroundColor, "<this>");
        // As with the component backgrounds, an unset LatestIssueParams background comes out fully
        // transparent (0).
        return ColorUtils.parseColor($this$parsedBackgroundColor.mBackgroundColor, 0);
    }

    public static final int parsedTextColor(@NotNull StartPageTopBar $this$parsedTextColor, int defaultColor) {
        Intrinsics.checkNotNullParameter($this$parsedTextColor, "<this>");
        // A defaultColor of -1 is replaced by black. -1 is also the int value of opaque white
        // (0xFFFFFFFF), so passing Color.WHITE as the default produces black here.
        int textColor = defaultColor == -1 ? Color.BLACK : defaultColor;
        return ColorUtils.parseColor($this$parsedTextColor.textColor, textColor);
    }

    public static final int parsedBackgroundColor(@NotNull StartPageTopBar $this$parsedBackgroundColor, int defaultColor) {
        Intrinsics.checkNotNullParameter($this$parsedBackgroundColor, "<this>");
        // Here -1 is turned into 0, which is transparent. Any other default, including opaque
        // colors, is used unchanged when textColor or backgroundColor is missing.
        int backgroundColor = defaultColor == -1 ? 0 : defaultColor;
        return ColorUtils.parseColor($this$parsedBackgroundColor.backgroundColor, backgroundColor);
    }

    public static final int parsedTabBarTintColor(@NotNull AppConfig $this$parsedTabBarTintColor, int defaultColor) {
        Intrinsics.checkNotNullParameter($this$parsedTabBarTintColor, "<this>");
        // Unlike the StartPageTopBar mappers, the AppConfig mappers pass defaultColor through with
        // no special case for -1.
        return ColorUtils.parseColor($this$parsedTabBarTintColor.getTabBarSelectedTextColor(), defaultColor);
    }

    public static final int parsedTabBarBackgroundColor(@NotNull AppConfig $this$parsedTabBarBackgroundColor, int defaultColor) {
        Intrinsics.checkNotNullParameter($this$parsedTabBarBackgroundColor, "<this>");
        return ColorUtils.parseColor($this$parsedTabBarBackgroundColor.getTabBarBackgroundColor(), defaultColor);
    }

    public static final int parsedTopBarBackgroundColor(@NotNull AppConfig $this$parsedTopBarBackroundColor, int defaultColor) {
        Intrinsics.checkNotNullParameter($this$parsedTopBarBackroundColor, "<this>");
        return ColorUtils.parseColor($this$parsedTopBarBackroundColor.getTopBarBackgroundColor(), defaultColor);
    }

    public static final int parsedPrimaryTextColor(@NotNull LatestIssueParams $this$parsedPrimaryTextColor) {
        Intrinsics.checkNotNullParameter($this$parsedPrimaryTextColor, "<this>");
        // Color.argb(0, 255, 255, 255) is 0x00FFFFFF: white with zero alpha, so a missing
        // LatestIssueParams color renders invisible.
        return ColorUtils.parseColor($this$parsedPrimaryTextColor.mPrimaryTextColor, Color.argb(0, 255, 255, 255));
    }

    public static final int parsedSecondaryTextColor(@NotNull LatestIssueParams $this$parsedSecondaryTextColor) {
        Intrinsics.checkNotNullParameter($this$parsedSecondaryTextColor, "<this>");
        return ColorUtils.parseColor($this$parsedSecondaryTextColor.mSecondaryTextColor, Color.argb(0, 255, 255, 255));
    }

    public static final int parsedDescriptionBackgroundColor(@NotNull LatestIssueParams $this$parsedDescriptionBackgroundColor) {
        Intrinsics.checkNotNullParameter($this$parsedDescriptionBackgroundColor, "<this>");
        return ColorUtils.parseColor($this$parsedDescriptionBackgroundColor.mDescriptionBackgroundColor, Color.argb(0, 255, 255, 255));
    }

    public static final int parsedButtonTextColor(@NotNull LatestIssueParams $this$parsedButtonTextColor) {
        Intrinsics.checkNotNullParameter($this$parsedButtonTextColor, "<this>");
        return ColorUtils.parseColor($this$parsedButtonTextColor.mButtonTextColor, Color.argb(0, 255, 255, 255));
    }

    public static final int parsedButtonBackgroundColor(@NotNull LatestIssueParams $this$parsedButtonBackgroundColor) {
        Intrinsics.checkNotNullParameter($this$parsedButtonBackgroundColor, "<this>");
        return ColorUtils.parseColor($this$parsedButtonBackgroundColor.mButtonBackroundColor, Color.argb(0, 255, 255, 255));
    }

    public static final int parsedBackgroundColor(@NotNull StartPageTitle $this$parsedBackgroundColor) {
        Intrinsics.checkNotNullParameter($this$parsedBackgroundColor, "<this>");
        // This uses opaque black, not transparent, so an unset title background is drawn solid
        // black.
        return ColorUtils.parseColor($this$parsedBackgroundColor.getBackgroundColor(), Color.BLACK);
    }

    public static final int parsedPrimaryColor(@NotNull StartPageData $this$parsedPrimaryColor) {
        Intrinsics.checkNotNullParameter($this$parsedPrimaryColor, "<this>");
        // The fallback -1 is opaque white. A parsed "rgb(255,255,255)" also gives -1, so the two
        // cases cannot be told apart. The StartPageTopBar mappers in this class treat -1 as no
        // default, so passing this result to them turns white into black or transparent.
        return ColorUtils.parseColor($this$parsedPrimaryColor.getPrimaryColor(), -1);
    }

    public static final int parsedSecondaryColor(@NotNull StartPageData $this$parsedSecondaryColor) {
        Intrinsics.checkNotNullParameter($this$parsedSecondaryColor, "<this>");
        return ColorUtils.parseColor($this$parsedSecondaryColor.getSecondaryColor(), -1);
    }

    public static final int parsedBackgroundColor(@NotNull StartPageData $this$parsedBackgroundColor) {
        Intrinsics.checkNotNullParameter($this$parsedBackgroundColor, "<this>");
        // "#EDEDED" is parsed by Android's Color.parseColor, which accepts hex, giving the opaque
        // light grey 0xFFEDEDED.
        return ColorUtils.parseColor($this$parsedBackgroundColor.getBackgroundColor(), Color.parseColor("#EDEDED"));
    }

    public static final int parsedPrimaryColor(@NotNull StartPageColorParams $this$parsedPrimaryColor) {
        Intrinsics.checkNotNullParameter($this$parsedPrimaryColor, "<this>");
        return ColorUtils.parseColor($this$parsedPrimaryColor.getPrimaryColor(), Color.BLACK);
    }

    public static final int parsedSecondaryColor(@NotNull StartPageColorParams $this$parsedSecondaryColor) {
        Intrinsics.checkNotNullParameter($this$parsedSecondaryColor, "<this>");
        return ColorUtils.parseColor($this$parsedSecondaryColor.getSecondaryColor(), Color.BLACK);
    }

    public static final int parsedBackgroundColor(@NotNull StartPageColorParams $this$parsedBackgroundColor) {
        Intrinsics.checkNotNullParameter($this$parsedBackgroundColor, "<this>");
        return ColorUtils.parseColor($this$parsedBackgroundColor.getBackgroundColor(), Color.BLACK);
    }

    public static final int parsePrimaryColor(@NotNull SectionMeta $this$parsePrimaryColor) {
        Intrinsics.checkNotNullParameter($this$parsePrimaryColor, "<this>");
        // The fallback matches the one the Section getter uses when meta is null.
        return ColorUtils.parseColor($this$parsePrimaryColor.getPrimaryColor(), SectionMeta.DEFAULT_PRIMARY_COLOR);
    }

    public static final int parseSecondaryColor(@NotNull SectionMeta $this$parseSecondaryColor) {
        Intrinsics.checkNotNullParameter($this$parseSecondaryColor, "<this>");
        return ColorUtils.parseColor($this$parseSecondaryColor.getSecondaryColor(), SectionMeta.DEFAULT_SECONDARY_COLOR);
    }

    public static final boolean isCellBackgroundTransparent(@NotNull CarouselStartPageComponentParams $this$isCellBackgroundTransparent) {
        Intrinsics.checkNotNullParameter($this$isCellBackgroundTransparent, "<this>");
        // This gives the same answer as isTransparent; it is another name for that check.
        return isTransparent($this$isCellBackgroundTransparent);
    }

    public static final boolean isTransparent(@NotNull CarouselStartPageComponentParams $this$isTransparent) {
        Intrinsics.checkNotNullParameter($this$isTransparent, "<this>");
        // A missing or unparseable backgroundColorCell counts as transparent here because the
        // fallback is 0. getParsedBackgroundColorCell falls back to black, so an unset cell color
        // is black there but transparent here. Only alpha is checked. For example,
        // "rgba(10,20,30,0)" gives alpha 0, so the result is true. "rgb(10,20,30)" gives alpha
        // 255, so the result is false.
        return Color.alpha(ColorUtils.parseColor($this$isTransparent.backgroundColorCell, 0)) == 0;
    }
}
