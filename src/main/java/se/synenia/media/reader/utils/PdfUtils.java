/*
 * Renders the first page of a PDF file into a bitmap with the platform PdfRenderer, either capped
 * to a given width or at the page's own size. decodeFile delegates to loadDownscaledBitmap with no
 * real cap, and supportsPdf tells whether the running API level offers the renderer.
 */
package se.synenia.media.reader.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * PDF pages are drawn with the platform's PdfRenderer.
 */
public final class PdfUtils {

    private PdfUtils() {
    }

    /**
     * PDF media is asked for only on Android N and newer.
     */
    public static boolean supportsPdf() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Renders the first page at most width pixels wide, keeping the aspect ratio.
     */
    public static Bitmap loadDownscaledBitmap(File file, int width) throws IOException {
        // Try-with-resources closes the page, renderer and descriptor in reverse order, also when
        // rendering throws.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd);
             PdfRenderer.Page page = renderer.openPage(0)) {
            // The width never exceeds the page's own width, so a page is only shrunk, never
            // enlarged; e.g. a 600x800 page with width 300 gives 300x400.
            int bitmapWidth = Math.min(width, page.getWidth());
            // Computed in long so the page height times the bitmap width cannot overflow int
            // before the division.
            int bitmapHeight = (int) ((long) page.getHeight() * bitmapWidth / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            // Pages are transparent where nothing is drawn.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    /**
     * Renders the first page at its own size.
     */
    public static Bitmap decodeFile(String path) throws IOException {
        // Integer.MAX_VALUE as the width makes Math.min pick the page width, so no scaling
        // happens.
        return loadDownscaledBitmap(new File(path), Integer.MAX_VALUE);
    }
}
