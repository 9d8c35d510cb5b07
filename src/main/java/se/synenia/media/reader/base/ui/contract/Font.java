/*
 * Lists the app's font families, each mapping a FontWeight to an Android Typeface. Each constant
 * builds its map lazily on its first getTypeface call, from bundled font resources or system
 * sans-serif styles, and reuses it afterwards. app holds a mutable app-wide default that starts as
 * LATO.
 */
package se.synenia.media.reader.base.ui.contract;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import se.synenia.media.reader.base.R;

import androidx.core.content.res.ResourcesCompat;

public enum Font {

    BASKERVILLE,
    LATO,
    OPENSANS,
    ROBOTO,
    ;

    /**
     * Public and mutable, so any caller can change what getApp returns.
     */
    public static Font app = LATO;
    /**
     * Cached per constant; it stays null until the first getTypeface call.
     */
    private Map<FontWeight, Typeface> typeFaceMap = null;

    public Typeface getTypeface(Context context, FontWeight weight) {
        // Once the map is built it is returned as is and the given context is ignored; a weight
        // with no entry yields null.
        if (typeFaceMap != null) {
            return typeFaceMap.get(weight);
        }

        typeFaceMap = new HashMap<>();

        // Baskerville has no separate semibold or bold italic resource, so both use the bold face.
        if (this == BASKERVILLE) {
            typeFaceMap.put(FontWeight.BOLD, ResourcesCompat.getFont(context, R.font.libre_baskerville_bold));
            typeFaceMap.put(FontWeight.SEMIBOLD, ResourcesCompat.getFont(context, R.font.libre_baskerville_bold));
            typeFaceMap.put(FontWeight.ITALIC, ResourcesCompat.getFont(context, R.font.libre_baskerville_italic));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, ResourcesCompat.getFont(context, R.font.libre_baskerville_bold));
            typeFaceMap.put(FontWeight.REGULAR, ResourcesCompat.getFont(context, R.font.libre_baskerville_regular));
        }
        else if (this == LATO) {
            typeFaceMap.put(FontWeight.BOLD, ResourcesCompat.getFont(context, R.font.lato_bold));
            typeFaceMap.put(FontWeight.SEMIBOLD, ResourcesCompat.getFont(context, R.font.lato_semi_bold));
            typeFaceMap.put(FontWeight.ITALIC, ResourcesCompat.getFont(context, R.font.lato_italic));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, ResourcesCompat.getFont(context, R.font.lato_bold_italic));
            typeFaceMap.put(FontWeight.REGULAR, ResourcesCompat.getFont(context, R.font.lato_regular));
        }
        else if (this == OPENSANS) {
            typeFaceMap.put(FontWeight.BOLD, ResourcesCompat.getFont(context, R.font.open_sans_bold));
            typeFaceMap.put(FontWeight.SEMIBOLD, ResourcesCompat.getFont(context, R.font.open_sans_semibold));
            typeFaceMap.put(FontWeight.ITALIC, ResourcesCompat.getFont(context, R.font.open_sans_italic));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, ResourcesCompat.getFont(context, R.font.open_sans_bold_italic));
            typeFaceMap.put(FontWeight.REGULAR, ResourcesCompat.getFont(context, R.font.open_sans_regular));
        }
        else if (this == ROBOTO) {
            // Roboto uses the platform sans-serif family with style flags, except semibold, which
            // loads the bundled medium face.
            typeFaceMap.put(FontWeight.BOLD, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            typeFaceMap.put(FontWeight.SEMIBOLD, ResourcesCompat.getFont(context, R.font.roboto_medium));
            typeFaceMap.put(FontWeight.ITALIC, Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
            typeFaceMap.put(FontWeight.REGULAR, Typeface.SANS_SERIF);
        }

        return typeFaceMap.get(weight);
    }

    public static Font getApp() {
        return app;
    }
}
