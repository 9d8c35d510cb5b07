/*
 * Resolves article Typefaces from the font resource ids listed in the article_fonts_id array
 * resource, picking either the index saved in Preferences or an index the caller passes. Every
 * lookup reads the typed array afresh from the application context, then asks ResourcesCompat for
 * the font. When the font resource cannot be found, the error is logged and null is returned, so
 * callers must handle a missing Typeface.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SyneniaReaderApplication;

import androidx.core.content.res.ResourcesCompat;

public class ArticleFonts {
    private static final String TAG = ArticleFonts.class.getSimpleName();

    public static Typeface getCurrentTypeface() {

        TypedArray fontArray = getFontFamilyIds();
        int fontIndex = Preferences.getFontIndex();
        // An entry with no resource id falls back to 0 here.
        int resourceId = fontArray.getResourceId(fontIndex, 0);

        try {
            return ResourcesCompat.getFont(SyneniaReaderApplication.getContext(), resourceId);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Get the resource ids of the font families.
     *
     * @return an array of resource ids to font families.
     */
    private static TypedArray getFontFamilyIds() {
        return SyneniaReaderApplication.getContext()
                                       .getResources()
                                       .obtainTypedArray(R.array.article_fonts_id);
    }


    /**
     * Get the names (as displayed to the user) of the font families.
     *
     * @return an array of names of the fonts.
     */
    private static List<String> getFontFamilyNames() {
        // Arrays.asList gives a fixed-size list backed by the resource array, so adding or
        // removing entries throws.
        return Arrays.asList(SyneniaReaderApplication.getContext()
                                                     .getResources()
                                                     .getStringArray(R.array.article_fonts_display_name));
    }


    /**
     * Same lookup as getCurrentTypeface, but the caller's index picks the entry instead of the
     * saved preference.
     */
    public static Typeface getTypeface(int index) {
        Context context = SyneniaReaderApplication.getContext();

        TypedArray fontIds = getFontFamilyIds();
        int resourceId = fontIds.getResourceId(index, 0);

        try {
            return ResourcesCompat.getFont(context, resourceId);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return null;
        }
    }


    /**
     * Resolves the font from the saved Preferences index, the same way as the no-argument
     * overload.
     */
    public static Typeface getCurrentTypeface(int index) {
        Context context = SyneniaReaderApplication.getContext();

        TypedArray familyArray = getFontFamilyIds();
        int fontIndex = Preferences.getFontIndex();
        int resourceId = familyArray.getResourceId(fontIndex, 0);

        try {
            return ResourcesCompat.getFont(context, resourceId);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return null;
        }
    }
}
