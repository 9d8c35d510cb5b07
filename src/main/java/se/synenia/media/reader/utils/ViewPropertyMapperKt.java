/*
 * Converts a title group component's internalSpacing from dp to pixels with ViewUtils.dpToPx, as a
 * static function taking the params as receiver.
 */
package se.synenia.media.reader.utils;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.startpage.TitleGroupStartPageComponentParams;

public final class ViewPropertyMapperKt {

    @JsonProperty("internal_spacing")
    public static final int getInternalSpacing(@NotNull TitleGroupStartPageComponentParams $this$internalSpacing) {
        return ViewUtils.dpToPx($this$internalSpacing.internalSpacing);
    }

}
