/*
 * Immutable carrier of one rendered tile: the bitmap, the page id and the area of the page, all
 * set once by the constructor and read back through getters.
 */
package se.synenia.media.reader.replica.renderer.cache;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A rendered tile handed to RenderCache: its bitmap, the page it belongs to and the area of the
 * page it shows.
 */
public class TileCacheObject {
    private final Bitmap bitmap;
    private final String pageId;
    private final RectF renderArea;

    public TileCacheObject(Bitmap bitmap, String pageId, RectF renderArea) {
        this.bitmap = bitmap;
        this.pageId = pageId;
        // The RectF is kept by reference, so later changes to it show here too.
        this.renderArea = renderArea;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPageId() {
        return pageId;
    }

    public RectF getRenderArea() {
        return renderArea;
    }
}
