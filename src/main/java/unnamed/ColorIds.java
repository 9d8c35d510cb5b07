/*
 * Copies two divider colour resource ids from R.color into constants that other code can read.
 */
package unnamed;

/**
 * Aliases for the consent screens' divider colour ids from R.color.
 */
public final class ColorIds {
    public static final int didomi_dark_divider = R.color.didomi_dark_divider;
    public static final int didomi_light_divider = R.color.didomi_light_divider;
}
