/*
 * Immutable holder of the reader's text settings: size, line spacing, line width, display mode,
 * text-to-speech flag and typeface, all fixed at construction. Only the text size is converted on
 * the way out; the other getters return what was stored.
 */
package se.synenia.media.reader.model;

import android.content.res.Resources;
import android.graphics.Typeface;

/**
 * The article reader's text settings as read from the preferences by ReaderSettingsDialog.getValues.
 */
public class ReaderSettingsValues {
    private final int textSizePx;
    private final float lineSpacing;
    private final float lineWidth;
    private final DisplayMode displayMode;
    private final boolean ttsEnabled;
    private final Typeface typeface;

    /**
     * @param lineWidth the share of the page width the text takes, 0.8 for 80%
     */
    public ReaderSettingsValues(int textSizePx, float lineSpacing, float lineWidth, DisplayMode displayMode, boolean ttsEnabled, Typeface typeface) {
        this.textSizePx = textSizePx;
        this.lineSpacing = lineSpacing;
        this.lineWidth = lineWidth;
        this.displayMode = displayMode;
        this.ttsEnabled = ttsEnabled;
        this.typeface = typeface;
    }

    /** The text size in sp, as TextView.setTextSize takes it; the size is given in pixels. */
    public float getTextSizeSp() {
        // Uses the system display metrics rather than a context's, so 48 px at a scaledDensity of
        // 3.0 gives 16 sp. scaledDensity includes the user's font scale, so the sp value turns
        // back into 48 px when TextView applies the same metrics.
        return textSizePx / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public boolean isTtsEnabled() {
        return ttsEnabled;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
