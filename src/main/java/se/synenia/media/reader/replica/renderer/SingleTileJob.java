/*
 * Base for a job that renders one tile. It copies the tile's view-space and page-space rectangles
 * when constructed, skips tiles of zero size, and always marks itself completed after running.
 */
package se.synenia.media.reader.replica.renderer;

import android.graphics.RectF;

/**
 * A job that renders a single tile of a page.
 */
public abstract class SingleTileJob extends TileJob {

    public final RectF viewTileRect;
    public final RectF pageTileRect;

    public final boolean lowRes;
    public final boolean pageIsVisibleToUser;

    public SingleTileJob(int pageNr, TileGrid tileGrid, Tile tile, boolean lowRes, boolean pageIsVisibleToUser) {
        // The first and last index are both this tile's index, so two jobs count as equal when
        // they render the same tile of the same page.
        super(pageNr, tile.getIndex(), tile.getIndex(), tileGrid);
        viewTileRect = new RectF();
        pageTileRect = new RectF();
        this.lowRes = lowRes;
        this.pageIsVisibleToUser = pageIsVisibleToUser;
        // The rectangles are copied, not referenced, so later grid layouts don't change a queued
        // job.
        viewTileRect.set(tile.getRect(1));
        pageTileRect.set(tile.getRect(3));
    }

    @Override
    public final void run() {
        try {
            if (viewTileRect.width() == 0 || viewTileRect.height() == 0) {
                // Drawing this tile would be a no-op.
                return;
            }

            doRun();

        } finally {
            // Runs from finally, so completion fires even on the early return or an exception.
            setCompleted();
        }
    }

    public boolean renderLowRes() {
        // A hidden page always renders low resolution, whatever lowRes says.
        return !pageIsVisibleToUser || lowRes;
    }

}
