/*
 * Wraps one PdfRenderer.Page with synchronized render and close, so tile jobs on several threads
 * take turns on it. Width and height are copied at construction and stay readable after the page
 * is closed.
 */
package se.synenia.media.reader.replica.renderer.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.util.Log;

/**
 * The one open page of a PdfRenderer, shared by the tile jobs of a page: PdfRenderer renders one
 * page at a time, so rendering and closing are serialized.
 */
public class PdfRenderPage {
    private static final String TAG = "PdfRenderPage";

    /**
     * Null once closed; render checks it under the same lock, so no render runs on a closed page.
     */
    private PdfRenderer.Page page;
    private final int width;
    private final int height;

    public PdfRenderPage(PdfRenderer.Page page) {
        this.page = page;
        this.width = page.getWidth();
        this.height = page.getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Returns false when the page is closed or rendering fails. */
    public synchronized boolean render(Bitmap bitmap, Rect destClip, Matrix transform, int renderMode) {
        if (page == null) return false;
        try {
            page.render(bitmap, destClip, transform, renderMode);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to render pdf page", e);
            return false;
        }
    }

    public synchronized void close() {
        if (page != null) {
            page.close();
            // Clearing the field makes a second close do nothing.
            page = null;
        }
    }
}
