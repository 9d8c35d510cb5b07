/*
 * Holds the attribute's resource id, not a color value.
 */
package unnamed;

/**
 * Alias for the theme attribute colorPrimary from R.attr, resolved against the current theme.
 */
public final class ThemeAttrs {
    public static final int colorPrimary = R.attr.colorPrimary;
}
