package se.synenia.media.reader.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    /**
     * Scales one channel toward 0; with amount 0.2, channel 200 becomes 160. The max stops
     * negative results when amount exceeds 1.
     */
    private static int darkenColor(int color, double amount)
    {
        return (int) Math.max(color - (amount * color), 0);
    }

    /**
     * Darkens the red, green and blue channels of a color, keeping its alpha.
     * @param color color to darken
     * @param amount Amount to darken as a fraction. E.g. 0.2 would darken the color by 20%
     * @return darkened color
     */
    public static int darken(int color, double amount)
    {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Only RGB is scaled; alpha is read out first and put back unchanged.
        r = ColorUtils.darkenColor(r, amount);
        g = ColorUtils.darkenColor(g, amount);
        b = ColorUtils.darkenColor(b, amount);

        return Color.argb(a, r, g, b);
    }

    public static int setAlpha(int color, int alpha) {
        // Keeps the low 24 bits, red, green and blue, and replaces the top 8 bits with alpha;
        // alpha above 255 spills past the mask.
        int rgb = color & 0x00FFFFFF; // Use LS 24 bits
        return rgb | (alpha << 24); // Use MS (Most Significant) 8 bits to set alpha.
    }
    public static int setAlpha(int color, float alpha) {
        // A float alpha of 1.0 maps to 255 and 0.5 to 127, since the cast truncates.
        return ColorUtils.setAlpha(color, (int) (alpha * 255));
    }

    /**
     * Blends fg over bg at the given alpha in gamma space, then returns the linear alpha that
     * gives the same mix, averaged over the three channels.
     */
    public static float calculateGammaCorrectAlpha(final int fg, final int bg, final double alpha, final double gamma) {
        final double bgr = (double) Color.red(bg)/255;
        final double bgg = (double) Color.green(bg)/255;
        final double bgb = (double) Color.blue(bg)/255;

        final double fgr = (double) Color.red(fg)/255;
        final double fgg = (double) Color.green(fg)/255;
        final double fgb = (double) Color.blue(fg)/255;

        final double rout = Math.pow(Math.pow(fgr, gamma)*alpha + Math.pow(bgr, gamma)*(1-alpha), 1/gamma);
        final double gout = Math.pow(Math.pow(fgg, gamma)*alpha + Math.pow(bgg, gamma)*(1-alpha), 1/gamma);
        final double bout = Math.pow(Math.pow(fgb, gamma)*alpha + Math.pow(bgb, gamma)*(1-alpha), 1/gamma);

        // A channel where fg equals bg says nothing about alpha, so it is left out of the average;
        // if every channel matches, the given alpha is returned.
        double sum = 0;
        int n = 0;
        if (fgr != bgr) { sum += (rout-bgr)/(fgr-bgr); n++; }
        if (fgg != bgg) { sum += (gout-bgg)/(fgg-bgg); n++; }
        if (fgb != bgb) { sum += (bout-bgb)/(fgb-bgb); n++; }

        return n == 0 ? (float) alpha : (float) (sum/n);
    }

    public static int lerp(final int c0, final int c1, final float t) {
        // t is scaled to 0..256 fixed point; t=0.5 gives it=128, so each channel is (c0*128 +
        // c1*128)>>8, the midpoint.
        final int it = (int)(256f*t);

        int r0 = (Color.alpha(c0)*(256-it) + Color.alpha(c1)*it)>>8;
        int r1 = (Color.red(c0)*(256-it) + Color.red(c1)*it)>>8;
        int r2 = (Color.green(c0)*(256-it) + Color.green(c1)*it)>>8;
        int r3 = (Color.blue(c0)*(256-it) + Color.blue(c1)*it)>>8;
        return Color.argb(r0, r1, r2, r3);
    }

    /**
     * Accepts only "rgb(r, g, b)" or "rgba(r, g, b, a)" with integer channels and alpha as a 0..1
     * fraction; everything else returns alternative.
     */
    public static int parseColor(String color, int alternative) {
        if (color == null || color.isEmpty()) return alternative;

        int rBracketPos = color.indexOf('(');
        int lBracketPos = color.indexOf(')');

        // Not a functional notation such as rgb(...)
        if (rBracketPos < 0 || lBracketPos < rBracketPos) {
            return alternative;
        }

        String type = color.substring(0, rBracketPos);
        String values = color.substring(rBracketPos + 1, lBracketPos);

        // Only RGB or RGBA is supported.
        if (!type.equals("rgb") && !type.equals("rgba")) {
            return alternative;
        }

        // Splitting on commas and whitespace leaves empty pieces for ", ", which the loop drops.
        String[] presplitValues = values.split(",|\\s"); // can be spaces or commas
        List<String> splitValues = new ArrayList<>(4);
        for (String v : presplitValues) {
            if (!v.isEmpty()) {
                splitValues.add(v);
            }
        }

        if (splitValues.size() != 3 && splitValues.size() != 4) {
            return alternative;
        }

        // Non-numeric channels return alternative.
        try {
            int r = Integer.valueOf(splitValues.get(0));
            int g = Integer.valueOf(splitValues.get(1));
            int b = Integer.valueOf(splitValues.get(2));

            int a = 255;
            if (splitValues.size() == 4) {
                double dA = Double.valueOf(splitValues.get(3));
                // Fractional alpha is scaled and truncated: 0.5 becomes 127, 1 becomes 255.
                a = (int) (dA * 255);
            }

            return Color.argb(a, r, g, b);
        } catch (NumberFormatException e) {
            return alternative;
        }
    }

    public static int getThemeColor(Context context, int attribute) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attribute, typedValue, true);
        // A theme attribute can point to a color resource or hold the color inline; resourceId 0
        // means the inline data is the color.
        return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
    }

}
