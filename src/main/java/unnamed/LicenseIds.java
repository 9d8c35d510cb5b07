/*
 * Re-exports five license-related view IDs from the generated R.id class as int constants in one
 * holder.
 */
package unnamed;

public final class LicenseIds {
    public static final int license = R.id.license;
    public static final int license_activity_scrollview = R.id.license_activity_scrollview;
    public static final int license_activity_textview = R.id.license_activity_textview;
    public static final int license_list = R.id.license_list;
    public static final int no_licenses_text = R.id.no_licenses_text;
}
