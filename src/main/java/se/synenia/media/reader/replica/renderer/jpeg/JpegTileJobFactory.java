/*
 * Prepares row-by-row JPEG decoding of a page. createTileJob never returns a job. Instead it
 * allocates target bitmaps in rowTiles for the current tile row. When a tile from a later row
 * arrives, the earlier rows are closed by endTileRow. Each closed row queues a Runnable that fills
 * that row's bitmaps through tiledJpeg.readTiles and installs them on the grid's tiles under the
 * grid's lock. onDoneGeneratingJobs closes the last row and wraps all queued runnables into one
 * JpegTileJob. The expected call order is onBeginGeneratingJobs, then createTileJob with rows in
 * non-decreasing order, then onDoneGeneratingJobs. update() reopens the file and resets all row
 * state.
 */
package se.synenia.media.reader.replica.renderer.jpeg;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.synenia.media.reader.libjpeg.TiledJpeg;
import se.synenia.media.reader.replica.renderer.Tile;
import se.synenia.media.reader.replica.renderer.TileGrid;
import se.synenia.media.reader.replica.renderer.TileJob;
import se.synenia.media.reader.replica.renderer.TileJobFactory;
import se.synenia.media.reader.utils.ViewUtils;

/**
 * This class generates JpegTileJob based on a JPEG file. It will slice the
 * whole page at once on request.
 */
@SuppressWarnings("PMD.AccessorClassGeneration")
public class JpegTileJobFactory extends TileJobFactory {
    private static final String TAG = JpegTileJobFactory.class.getSimpleName();

    /**
     * Not final because update() replaces it with a freshly opened instance.
     */
    private TiledJpeg tiledJpeg;
    private final String mediaPath;

    /**
     * One slot per grid column for the row being built. A null slot means nothing is decoded into
     * that column.
     */
    private Bitmap[] rowTiles;
    /**
     * Parallel to rowTiles: the low-res flag each column's bitmap will be installed with.
     */
    private boolean[] lowRes;

    /**
     * prevRow is the last row begun, and currentRow is the row endTileRow will close. Both use -1
     * for none.
     */
    private int prevRow = -1;
    private int currentRow = -1;
    private final ViewUtils.Size pageSize = new ViewUtils.Size();
    /**
     * Queued row decoders, handed to the JpegTileJob in onDoneGeneratingJobs.
     */
    private List<Runnable> runnables = new ArrayList<>();

    public JpegTileJobFactory(final int pageNr,
            final TileGrid tileGrid, final boolean pageIsVisibleToUser,
            final double screenWidth, final double screenHeight,
            final File page) throws IOException, TiledJpeg.OpenedFailedException {
        super(pageNr, tileGrid, pageIsVisibleToUser, screenWidth, screenHeight);
        mediaPath = page.getCanonicalPath();
        // The JPEG is opened knowing the grid's row count.
        tiledJpeg = new TiledJpeg(mediaPath, tileGrid.getRowCount());
        rowTiles = new Bitmap[tileGrid.getColumnCount()];
        lowRes = new boolean[tileGrid.getColumnCount()];
        pageSize.set(tiledJpeg.getWidth(), tiledJpeg.getHeight());
    }

    private void clearBitmaps() {
        rowTiles = new Bitmap[rowTiles.length];
        lowRes = new boolean[lowRes.length];
    }

    /**
     * Only the bitmap slots are cleared. Every path through createTileJob writes its column's
     * lowRes flag itself.
     */
    public void beginTileRow(int row) {
        currentRow = row;
        for (int col = 0; col < tileGrid.getColumnCount(); col++) {
            rowTiles[col] = null;
        }
    }

    public TileJob createTileJob(final Tile tile, final boolean lowRes) {
        int row = tile.getRow();
        // From prevRow -1 and a tile in row 2, the loop begins row 0, then closes 0 and begins 1,
        // then closes 1 and begins 2. Skipped rows are still queued with all-null slots, so
        // readTiles runs once per row in order.
        if (row != prevRow) {
            // Close the rows before this tile's row and begin each row up to it
            while (prevRow < row) {
                if (prevRow >= 0) {
                    endTileRow();
                }
                beginTileRow(++prevRow);
            }
        }

        int col = tile.getColumn();

        // An off-screen tile that already has a bitmap on a visible page is left as it is.
        if (!tile.onScreen(screenWidth, screenHeight) && tile.hasBitmap()
                && pageIsVisibleToUser) {
            // Tile is not on screen, has already been loaded and the page is
            // visible to the user, thus it is unlikely that it should be loaded now
            rowTiles[col] = null;
            this.lowRes[col] = true;
            return null;
        }

        int bitmapWidth = getTargetBitmapWidth(tile);
        int bitmapHeight = getTargetBitmapHeight(tile);

        if (bitmapWidth > 0 && bitmapHeight > 0) {
            // A bitmap already at exactly the target size makes rendering unnecessary.
            if (tile.getBitmapWidth() == bitmapWidth && tile.getBitmapHeight() == bitmapHeight) {
                // Tile has already been loaded, skip rendering
                rowTiles[col] = null;
                this.lowRes[col] = true;
                return null;
            }

            // ARGB_8888 takes 4 bytes per pixel, so a 256x256 tile allocates 262144 bytes.
            rowTiles[col] = Bitmap.createBitmap(
                    bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            if (rowTiles[col] == null) {
                Log.e(TAG, "Failed to create bitmap");
            }
            // this.lowRes is the per-column array, while lowRes here is the parameter.
            this.lowRes[col] = lowRes;
            // The allocated bitmap is filled later by the row's queued runnable, not by a job
            // returned here.
            return null;
        }
        Log.w(TAG, "Invalid bitmap size " + bitmapWidth + "x" + bitmapHeight);
        rowTiles[col] = null;
        this.lowRes[col] = true;
        return null;
    }

    public void endTileRow() {
        // Returns when no row is open, for example when onDoneGeneratingJobs follows a row already
        // closed.
        if (currentRow < 0) {
            return;
        }
        final int row = currentRow;
        // Tiles are indexed row-major. With 4 columns, row 2 starts at index 8 and covers tiles 8
        // to 11.
        final int firstTileIndex = tileGrid.getColumnCount() * row;
        // Both arrays are copied because the next beginTileRow and createTileJob calls overwrite
        // rowTiles and lowRes before the runnable runs.
        final Bitmap[] bitmaps = Arrays.copyOf(rowTiles, rowTiles.length);
        // Snapshot the row's flags, later rows reuse the shared array
        final boolean[] rowLowRes = Arrays.copyOf(lowRes, lowRes.length);
        runnables.add(() -> {
            // Do the actual decoding here
            tiledJpeg.readTiles(bitmaps);
            // At this point, we have back our tiles.
            synchronized (tileGrid) {
                for (int index = 0; index < bitmaps.length; index++) {
                    Bitmap bitmap = bitmaps[index];
                    if (bitmap != null) {
                        tileGrid.getTile(firstTileIndex + index).setBitmap(bitmap, rowLowRes[index]);
                    }
                }
            }
        });
        // Marks the row closed so a second endTileRow does not queue it again.
        currentRow = -1;
    }

    @Override
    public int getTargetBitmapHeight(final Tile tile) {
        RectF viewRect = tile.getRect(1);
        RectF pageRect = tile.getRect(3);

        int minSize = Math.round(viewRect.bottom) - Math.round(viewRect.top);
        int maxSize = Math.round(pageRect.bottom) - Math.round(pageRect.top);
        return Math.min(maxSize, minSize);
    }

    @Override
    public int getTargetBitmapWidth(final Tile tile) {
        RectF viewRect = tile.getRect(1);
        RectF pageRect = tile.getRect(3);

        int minSize = Math.round(viewRect.right) - Math.round(viewRect.left);
        int maxSize = Math.round(pageRect.right) - Math.round(pageRect.left);
        return Math.min(maxSize, minSize);
    }


    @Override
    public void onBeginGeneratingJobs() {
        // Restarts the row sequence so the next createTileJob begins again from row 0.
        prevRow = -1;
    }

    @Override
    public TileJob onDoneGeneratingJobs() {
        endTileRow();
        return new JpegTileJob(pageNr, tileGrid, runnables);
    }

    @Override
    public void update(boolean pageIsVisibleToUser, double screenWidth, double screenHeight) {
        super.update(pageIsVisibleToUser, screenWidth, screenHeight);
        try {
            // The new instance is opened before the old one is closed. If opening fails, the old
            // instance stays in use.
            TiledJpeg newJpeg = new TiledJpeg(mediaPath, tileGrid.getRowCount());
            tiledJpeg.close();
            tiledJpeg = newJpeg;
        } catch (TiledJpeg.OpenedFailedException ex) {
            Log.e(TAG, "Update failed", ex);
        }
        pageSize.set(tiledJpeg.getWidth(), tiledJpeg.getHeight());
        prevRow = -1;
        currentRow = -1;
        // Queued runnables and row buffers from before the update are discarded.
        runnables.clear();
        clearBitmaps();
    }

    /**
     * Left empty, so jobs keep the order they were generated in.
     */
    public void sortJobs(List<TileJob> jobs) {
    }

    public void close() {
        tiledJpeg.close();
    }

    @Override
    public int getPageHeight() {
        return pageSize.height;
    }

    @Override
    public int getPageWidth() {
        return pageSize.width;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " @ page " + pageNr;
    }
}
