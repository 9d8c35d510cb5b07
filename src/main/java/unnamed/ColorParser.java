/*
 * Static helpers for views and colours. The view lookups cast to whatever view type the caller
 * expects without checking it, so a wrong type parameter fails only where the result is used, as a
 * ClassCastException. The colour helpers parse colour text and choose black or white text from a
 * background's luminance.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups for the generated bindings.
 */
public final class ColorParser {

    /**
     * No instances; every member is static.
     */
    private ColorParser() {
    }

    /** The first view with this id found below one of the root's direct children (the root itself is not looked at). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        // A leaf view has no children to search, so the answer is null.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById checks the child itself and then its subtree, so the first child in
            // order that holds a match wins, even when a later child holds one too.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /** A view that only some layout variants hold: null where the root holds none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findOptionalView(View rootView, int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * Meant for views that every layout variant holds. Like findOptionalView, it still returns
     * null when nothing matches, and its cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View rootView, int id) {
        return (T) rootView.findViewById(id);
    }

    /** The colour a "#RRGGBB" (or "#AARRGGBB") text gives. */
    public static int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException on text it cannot read, and
        // normalizeColor passes that exception on.
        return android.graphics.Color.parseColor(color);
    }

    /** The text colour that reads on this background colour: white on a dark one, black on a light one. */
    public static String normalizeColor(String backgroundColor) {
        // Luminance runs from 0 to 1. For example, "#333333" gives about 0.03, which is below 0.5,
        // so the result is white; a luminance of exactly 0.5 already picks black.
        return androidx.core.graphics.ColorUtils.calculateLuminance(parseColor(backgroundColor)) < 0.5 ? "#FFFFFF" : "#000000";
    }

    /** The type's outer type in the type table, or null (used by the kotlin-reflect fragments). */
    public static ProtoType outerType(ProtoType type, ProtoTypeTable typeTable) {
        return typeTable.outerType(type);
    }

    /** The receiver a property's delegate is read from: the bound one (used by the kotlin-reflect fragments). */
    public static Object resolveReceiver(Object boundReceiver, PropertyDescription descriptor) {
        return boundReceiver;
    }
}
