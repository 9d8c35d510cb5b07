/*
 * Renders one tile of a PDF page into a bitmap and attaches it to the first tile of the grid. The
 * job picks a bitmap size, then either reuses a cached low-resolution bitmap or renders a new one.
 * A new bitmap is filled white, then the page region is mapped onto it with a matrix.
 * Low-resolution results are stored in the shared cache under the page id and region.
 */
package se.synenia.media.reader.replica.renderer.pdf;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;

import se.synenia.media.reader.replica.renderer.SingleTileJob;
import se.synenia.media.reader.replica.renderer.Tile;
import se.synenia.media.reader.replica.renderer.TileGrid;
import se.synenia.media.reader.replica.renderer.cache.RenderCache;
import se.synenia.media.reader.replica.renderer.cache.TileCacheObject;
import se.synenia.media.reader.utils.DebugUtil;

/**
 * Image loading task
 *
 * Renders the part of the PDF page described by pageTileRect into the target tile
 * at firstTileIndex, using the render cache for low resolution tiles.
 */
public class PdfTileJob extends SingleTileJob {

    /**
     * One process-wide cache shared by all tile jobs, so a bitmap cached by one job can be reused
     * by another tile of the same page.
     */
    private final RenderCache cache = RenderCache.instance;

    private final PdfRenderPage pdfPage;
    /**
     * Used as the cache key's page part; the factory passes the absolute file path here.
     */
    private final String pageId;

    public PdfTileJob(int pageNr, TileGrid tileGrid, Tile tile, PdfRenderPage page, boolean lowResTile, boolean pageIsRendered, String pageId) {
        super(pageNr, tileGrid, tile, lowResTile, pageIsRendered);
        this.pdfPage = page;
        this.pageId = pageId;
    }

    @SuppressLint("NewApi")
    @Override
    public void doRun() {
        // When renderLowRes() is true the bitmap is the page region's own size, otherwise the
        // on-screen tile size. For example, a pageTileRect of (200,100)-(500,500) gives a 300x400
        // bitmap.
        RectF bitmapRenderRect = new RectF();
        if (renderLowRes()) {
            bitmapRenderRect.set(0, 0, pageTileRect.width(), pageTileRect.height());
        } else {
            bitmapRenderRect.set(0, 0, viewTileRect.width(), viewTileRect.height());
        }
        // The cast truncates fractional sizes, so a 300.7 width becomes 300.
        int pageTileBitmapWidth = (int) bitmapRenderRect.width();
        int pageTileBitmapHeight = (int) bitmapRenderRect.height();

        Bitmap pageTileBitmap = null;
        boolean didPutInCache = false;

        if (lowRes) {
            pageTileBitmap = cache.find(pageId, new RectF(pageTileRect.left, pageTileRect.top, bitmapRenderRect.width(), bitmapRenderRect.height()));
        }

        if (pageTileBitmap != null) { // Got from cache
            tileGrid.getTile(firstTileIndex).setBitmap(pageTileBitmap, lowRes);
        } else {
            // A fresh white ARGB bitmap is the canvas for the page render.
            pageTileBitmap = Bitmap.createBitmap(pageTileBitmapWidth, pageTileBitmapHeight, Bitmap.Config.ARGB_8888);
            pageTileBitmap.eraseColor(Color.WHITE);

            // Where to transform the page tile content to
            Matrix transform = new Matrix();
            // CENTER maps pageTileRect onto the bitmap and keeps its aspect ratio. In the 300x400
            // example the scale is 1, and the offset of -200,-100 moves the region to the bitmap
            // origin.
            transform.setRectToRect(pageTileRect, bitmapRenderRect, Matrix.ScaleToFit.CENTER);

            // Bitmap area to render
            Rect srcRect = new Rect(0, 0, pageTileBitmapWidth, pageTileBitmapHeight);

            // If rendering fails the job returns early, so the tile gets no bitmap and nothing is
            // cached.
            if (!pdfPage.render(pageTileBitmap, srcRect, transform, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)) {
                return;
            }
            // The tint runs before caching, so the cached bitmap carries it too.
            new DebugUtil().tintReplicaTile(pageTileBitmap, renderLowRes());

            if (lowRes) {
                TileCacheObject object = new TileCacheObject(pageTileBitmap, pageId, new RectF(pageTileRect.left, pageTileRect.top, bitmapRenderRect.width(), bitmapRenderRect.height()));
                cache.add(object);
                didPutInCache = true;
            }

            // The third argument is true only when this bitmap was not handed to the cache.
            tileGrid.getTile(firstTileIndex).setBitmap(pageTileBitmap, lowRes, !didPutInCache);
        }
    }

}
