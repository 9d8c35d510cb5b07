/*
 * Re-exports Android attribute resource IDs from the generated R.attr class as int constants, so
 * code in this package can reach them through one holder class. Each field copies the matching
 * R.attr value when the class is initialized. The set covers alpha, surface colour, font and
 * font-provider attributes, coordinator-layout placement attributes such as anchors, keylines,
 * behaviors and inset edges, a status bar background and a layout style.
 */
package unnamed;

public final class AttrIds {
    public static final int alpha = R.attr.alpha;
    public static final int colorSurface = R.attr.colorSurface;
    public static final int font = R.attr.font;
    public static final int fontProviderAuthority = R.attr.fontProviderAuthority;
    public static final int fontProviderCerts = R.attr.fontProviderCerts;
    public static final int fontProviderFetchStrategy = R.attr.fontProviderFetchStrategy;
    public static final int fontProviderFetchTimeout = R.attr.fontProviderFetchTimeout;
    public static final int fontProviderPackage = R.attr.fontProviderPackage;
    public static final int fontProviderQuery = R.attr.fontProviderQuery;
    public static final int fontStyle = R.attr.fontStyle;
    public static final int fontVariationSettings = R.attr.fontVariationSettings;
    public static final int fontWeight = R.attr.fontWeight;
    public static final int keylines = R.attr.keylines;
    public static final int layout_anchor = R.attr.layout_anchor;
    public static final int layout_anchorGravity = R.attr.layout_anchorGravity;
    public static final int layout_behavior = R.attr.layout_behavior;
    public static final int layout_dodgeInsetEdges = R.attr.layout_dodgeInsetEdges;
    public static final int layout_insetEdge = R.attr.layout_insetEdge;
    public static final int layout_keyline = R.attr.layout_keyline;
    public static final int statusBarBackground = R.attr.statusBarBackground;
    public static final int ttcIndex = R.attr.ttcIndex;
    public static final int coordinatorLayoutStyle = R.attr.coordinatorLayoutStyle;
}
