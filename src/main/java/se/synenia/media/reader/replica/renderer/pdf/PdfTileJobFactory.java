/*
 * Opens a local PDF file and creates tile jobs that render its first page, and reports that page's
 * size. The renderer and page are opened once in the constructor and shared by every job it
 * creates until close() releases them. Tile bitmap sizes come from each tile's first rectangle.
 */
package se.synenia.media.reader.replica.renderer.pdf;

import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;

import se.synenia.media.reader.replica.renderer.Tile;
import se.synenia.media.reader.replica.renderer.TileGrid;
import se.synenia.media.reader.replica.renderer.TileJob;
import se.synenia.media.reader.replica.renderer.TileJobFactory;

public class PdfTileJobFactory extends TileJobFactory {
    private static final String TAG = "PdfTileJobFactory";

    private PdfRenderer pdfRenderer;
    private PdfRenderPage pdfPage;
    private String renderFile;

    /**
     * Only page 0 is opened. On any failure the error is logged and the fields stay null, so the
     * page size reads as 0 and jobs get a null page.
     */
    public PdfTileJobFactory(int pageNr, TileGrid tileGrid, boolean isVisible, double measuredPageWidth, double measuredPageHeight, File localFile) {
        super(pageNr, tileGrid, isVisible, measuredPageWidth, measuredPageHeight);
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(localFile, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fd);
            pdfPage = new PdfRenderPage(pdfRenderer.openPage(0));
            renderFile = localFile.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "Failed to create pdf tile job", e);
        }
    }

    /**
     * The page is closed before the renderer that opened it. Nulling both fields makes a second
     * call do nothing.
     */
    @Override
    public void close() {
        if (pdfRenderer != null) {
            // the page may be missing if opening it failed
            if (pdfPage != null) {
                pdfPage.close();
            }
            pdfRenderer.close();
            pdfPage = null;
            pdfRenderer = null;
        }
    }

    /**
     * Each edge is rounded before subtracting, so tiles that share an edge value round to the same
     * pixel. For example, top 10.4 and bottom 20.6 give 21 - 10 = 11, while rounding the height
     * 10.2 would give 10.
     */
    @Override
    public int getTargetBitmapHeight(Tile t) {
        RectF viewTileRect = t.getRect(0);
        int top = Math.round(viewTileRect.top);
        return Math.round(viewTileRect.bottom) - top;
    }

    @Override
    public int getTargetBitmapWidth(Tile t) {
        RectF viewTileRect = t.getRect(0);
        int left = Math.round(viewTileRect.left);
        return Math.round(viewTileRect.right) - left;
    }

    @Override
    public TileJob createTileJob(Tile tile, boolean lowResTile) {
        // Every job shares this factory's page object, and the file path serves as its cache page
        // id.
        return new PdfTileJob(pageNr, tileGrid, tile, pdfPage, lowResTile, pageIsVisibleToUser, renderFile);
    }

    @Override
    public int getPageHeight() {
        // The field is read once into a local, so the null check and the call use the same value.
        // The result is 0 when opening failed or after close().
        PdfRenderPage page = this.pdfPage;
        return page == null ? 0 : page.getHeight();
    }

    @Override
    public int getPageWidth() {
        PdfRenderPage page = this.pdfPage;
        return page == null ? 0 : page.getWidth();
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + " @ page " + pageNr;
    }
}
