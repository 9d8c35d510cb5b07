/*
 * Integer resource identifiers for the license screens. All are compile-time constants except
 * license_content_error, which is set in the static initializer and so is not inlined into
 * callers.
 */
package unnamed;

public final class LicenseResources {
    public static final int license_content_error;
    public static final int license_is_loading = 2131952022;
    public static final int license_list_is_loading = 2131952023;
    public static final int no_licenses_available = 2131952128;
    public static final int oss_license_title = 2131952140;
    public static final int preferences_license_summary = 2131952151;

    static {
        license_content_error = 2131952021;
    }
}
