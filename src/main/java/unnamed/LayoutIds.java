/*
 * Each field holds the same int as the R.layout field of the same name, so inflating with either
 * gives the same layout. The values are read once, when this class is initialised.
 */
package unnamed;

/**
 * Aliases for the consent screens' layout ids from R.layout.
 */
public final class LayoutIds {
    /**
     * Being static final, these fields cannot be reassigned after class initialisation, so callers
     * can keep copies of them.
     */
    public static final int didomi_fragment_tv_data_processing_detail = R.layout.didomi_fragment_tv_data_processing_detail;
    public static final int didomi_fragment_tv_purpose_detail = R.layout.didomi_fragment_tv_purpose_detail;
    public static final int didomi_fragment_tv_vendor_data = R.layout.didomi_fragment_tv_vendor_data;
    public static final int didomi_fragment_user_info = R.layout.didomi_fragment_user_info;
    public static final int didomi_holder_device_storage_disclosure = R.layout.didomi_holder_device_storage_disclosure;
    public static final int didomi_holder_vendors_bulk_action = R.layout.didomi_holder_vendors_bulk_action;
    public static final int didomi_holder_vendors_header = R.layout.didomi_holder_vendors_header;
    public static final int didomi_holder_vendors_item = R.layout.didomi_holder_vendors_item;
    public static final int didomi_view_iab_tag = R.layout.didomi_view_iab_tag;
}
