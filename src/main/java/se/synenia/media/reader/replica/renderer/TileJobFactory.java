package se.synenia.media.reader.replica.renderer;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLogger;

/**
 * Builds the render jobs for one page's tiles, based on visibility and screen size.
 */
public abstract class TileJobFactory {

    private static final String TAG = "TileJobFactory";

    public final int pageNr;
    public final TileGrid tileGrid;
    public boolean pageIsVisibleToUser;
    public double screenWidth;
    public double screenHeight;

    public TileJobFactory(int pageNr, TileGrid tileGrid, boolean pageIsVisibleToUser, double screenWidth, double screenHeight) {
        this.pageNr = pageNr;
        this.tileGrid = tileGrid;
        this.pageIsVisibleToUser = pageIsVisibleToUser;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /** Called on job sort. */
    private static int compareJobs(TileJob lhs, TileJob rhs) {
        // Priorize low resolution jobs!
        if (lhs instanceof SingleTileJob && rhs instanceof SingleTileJob) {
            SingleTileJob lS = (SingleTileJob) lhs;
            SingleTileJob rS = (SingleTileJob) rhs;
            // Within one resolution, jobs run in tile index order, so top rows come first.
            if (lS.lowRes == rS.lowRes) return lhs.firstTileIndex - rhs.firstTileIndex;
            // Low-res jobs go first so the whole page shows quickly before sharper tiles replace
            // them.
            return lS.lowRes ? -1 : 1;
        }
        return lhs.firstTileIndex - rhs.firstTileIndex;
    }

    abstract public void close();

    abstract public TileJob createTileJob(Tile tile, boolean lowRes) throws IOException;

    public List<TileJob> createJobs(RectF viewPageRect, int bitmapWidth, int bitmapHeight) {
        ArrayList<TileJob> jobs = new ArrayList<>();
        // The rects are updated and read under the grid lock so jobs see one consistent layout.
        synchronized (tileGrid) {
            // Rect 0 is the page's place on screen, 1 the same size at the origin, 2 the bitmap
            // size and 3 the page size.
            tileGrid.setRect(0, viewPageRect);
            tileGrid.setRect(1, 0, 0, viewPageRect.width(), viewPageRect.height());
            tileGrid.setRect(2, 0, 0, bitmapWidth, bitmapHeight);
            tileGrid.setRect(3, 0, 0, getPageWidth(), getPageHeight());

            onBeginGeneratingJobs();

            for (Tile tile : tileGrid.tiles) {
                boolean onScreen = tile.onScreen(screenWidth, screenHeight);
                // On a visible page, off-screen tiles that already have any bitmap are left alone.
                if (!onScreen && tile.hasBitmap() && pageIsVisibleToUser) continue; // Off-screen tile that already has a bitmap

                try {
                    TileJob job = null;
                    if (!onScreen || !pageIsVisibleToUser) {
                        // Render only low res for off-screen tiles or hidden pages
                        if (!tile.hasBitmap() || !tile.isLowRes())
                            job = createTileJob(tile, true);
                    } else if (needsUpdate(tile)) {
                        // On-screen tiles of a visible page get full resolution only when the size
                        // changed.
                        job = createTileJob(tile, false);
                    }
                    if (job != null) jobs.add(job);
                } catch (IOException e) {
                    // A tile whose job cannot be created is logged and skipped; the other tiles
                    // still get jobs.
                    AppLogger.logException(e);
                }
            }

            TileJob job = onDoneGeneratingJobs();
            if (job != null) jobs.add(job);

            sortJobs(jobs);
        }
        return jobs;
    }

    abstract public int getPageHeight();
    abstract public int getPageWidth();

    public boolean needsUpdate(Tile tile) {
        if (tile.getBitmap() == null) return true;
        int newWidth = getTargetBitmapWidth(tile);
        int newHeight = getTargetBitmapHeight(tile);
        // Differences of up to 10 pixels are tolerated, so small zoom changes do not trigger a
        // re-render.
        return Math.abs(tile.getBitmapWidth() - newWidth) > 10 || Math.abs(tile.getBitmapHeight() - newHeight) > 10;
    }

    /** This is called when a new tile job list is to be generated. */
    public void onBeginGeneratingJobs() {}

    /** This is called after all tiles are processed. A returned job is added to the job list. */
    public TileJob onDoneGeneratingJobs() { return null; }

    public void sortJobs(List<TileJob> jobs) {
        Collections.sort(jobs, (lhs, rhs) -> compareJobs(lhs, rhs));
    }

    /** Updates the visibility and screen size used when creating jobs. */
    public void update(boolean pageIsVisibleToUser, double screenWidth, double screenHeight) {
        this.pageIsVisibleToUser = pageIsVisibleToUser;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /** Returns the width of the bitmap for the given tile. */
    abstract public int getTargetBitmapWidth(Tile tile);
    /** Returns the height of the bitmap for the given tile. */
    abstract public int getTargetBitmapHeight(Tile tile);

}
