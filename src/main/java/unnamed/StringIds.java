/*
 * Exposes the generated resource id as a constant under the same name.
 */
package unnamed;

/**
 * Alias for the IAB tag label's string id from R.string.
 */
public final class StringIds {
    public static final int didomi_iab_tag = R.string.didomi_iab_tag;
}
