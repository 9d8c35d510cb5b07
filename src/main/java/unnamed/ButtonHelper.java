/*
 * Static view helpers: fading a view in, showing or hiding a button, colouring a divider, logging
 * a rejected value, and turning a type's arguments into star projections.
 */
package unnamed;

import android.util.Log;

public final class ButtonHelper {
    private ButtonHelper() {
    }

    public static Object wrapType(SimpleTypeModel type) {
        return type.replaceArgumentsWithStarProjections();
    }

    /** Fades the Didomi SDK's scroll indicator in over the given milliseconds. */
    public static void animateIndicator(android.view.View view, long duration) {
        // Alpha is reset to 0 before the view is shown, so each call restarts the fade from
        // invisible, even on a view that was already visible.
        view.setAlpha(0f);
        view.setVisibility(android.view.View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration);
    }

    public static void hideButton(android.view.View button) {
        // GONE also frees the button's layout space, unlike INVISIBLE.
        button.setVisibility(android.view.View.GONE);
    }

    public static void showButton(android.view.View button) {
        button.setVisibility(android.view.View.VISIBLE);
    }

    /** Colours a Didomi SDK divider with the theme's divider colour. */
    public static void applyTheme(android.view.View divider, ThemeResources themeProvider) {
        // The divider takes the theme's contrast colour.
        divider.setBackgroundColor(themeProvider.getContrastColor());
    }

    /** Reports a value that was rejected. */
    public static void reportInvalid(String message, String value) {
        // Logged at error level under the tag ButtonHelper as "message: value".
        Log.e("ButtonHelper", message + ": " + value);
    }
}
