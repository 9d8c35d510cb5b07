/*
 * Gathers eight dimension resource ids in one class; each field holds exactly the matching R.dimen
 * id.
 */
package unnamed;

/**
 * Aliases for the consent screens' dimension ids from R.dimen.
 */
public final class DimenIds {
    /**
     * These are ids, not sizes: resolve one with Resources.getDimensionPixelSize or getDimension
     * to get pixels.
     */
    public static final int didomi_content_max_width = R.dimen.didomi_content_max_width;
    public static final int didomi_iab_tag_spacing = R.dimen.didomi_iab_tag_spacing;
    public static final int didomi_purpose_list_padding_bottom = R.dimen.didomi_purpose_list_padding_bottom;
    public static final int didomi_vendors_bulk_action_margin_end = R.dimen.didomi_vendors_bulk_action_margin_end;
    /**
     * Renaming or removing the dimen resource breaks this line at compile time, since the value is
     * read from R.
     */
    public static final int didomi_vendors_item_height = R.dimen.didomi_vendors_item_height;
    public static final int didomi_vendors_separator_height = R.dimen.didomi_vendors_separator_height;
    public static final int didomi_vendors_separator_margin_bottom = R.dimen.didomi_vendors_separator_margin_bottom;
    public static final int didomi_vendors_separator_margin_horizontal = R.dimen.didomi_vendors_separator_margin_horizontal;
}
