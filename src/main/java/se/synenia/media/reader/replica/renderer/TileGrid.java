/*
 * Splits a page into a grid of columns by rows and keeps a whole-page rectangle for each rect
 * index, along with the matching slice in every tile. setRect divides a rectangle evenly, so the
 * tiles share edges and together cover it. A counter of tiles that have received a bitmap is
 * raised by Tile.setBitmap, reset by recycleBitmaps and read by areAllTilesValid. Bitmap changes
 * call invalidate, which debounces redraws of the owning page view.
 */
package se.synenia.media.reader.replica.renderer;

import android.graphics.RectF;

import se.synenia.media.reader.replica.ReplicaPageView;

public class TileGrid {

    private ReplicaPageView replicaPageView;
    private final int gridRows, gridColumns;
    public final Tile[] tiles;
    private final RectF[] fullPageRects;

    private int validTiles = 0;

    public TileGrid(ReplicaPageView replicaPageView, int columns, int rows, int rectCount) {
        this.replicaPageView = replicaPageView;
        gridColumns = columns;
        gridRows = rows;

        // Tiles are stored row-major, matching Tile.getColumn and getRow.
        tiles = new Tile[columns * rows];
        fullPageRects = new RectF[rectCount];

        for (int tileIndex = 0; tileIndex < tiles.length; tileIndex++)
            tiles[tileIndex] = new Tile(this, tileIndex);
        for (int rectIndex = 0; rectIndex < rectCount; rectIndex++)
            fullPageRects[rectIndex] = new RectF();
    }

    public void invalidate() {
        // Debounce invalidation of the page view
        replicaPageView.handler.removeCallbacks(replicaPageView.invalidateJob);
        replicaPageView.handler.postDelayed(replicaPageView.invalidateJob, 500);
    }

    public synchronized void recycleBitmaps() {
        for (Tile tile : tiles) {
            // Each tile recycles its old bitmap if its recycle flag allows.
            tile.setBitmap(null, true);
        }
        // Reset after the loop because the setBitmap calls above may have incremented it.
        validTiles = 0;
    }

    public void setRect(int rectIndex, RectF rect) {
        setRect(rectIndex, rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setRect(int rectIndex, double left, double top, double right, double bottom) {
        // Fails fast here, before any tile rectangle is touched.
        if (rectIndex < 0 || rectIndex >= fullPageRects.length) throw new IndexOutOfBoundsException();

        fullPageRects[rectIndex].set((float)left, (float)top, (float)right, (float)bottom);

        // For example, with left 0, right 300 and 3 columns, each tile is 100 wide and column 2
        // spans 200 to 300.
        float tileWidth = (float) (right - left) / gridColumns;
        float tileHeight = (float) (bottom - top) / gridRows;
        for (int row = 0; row < gridRows; row++) {
            // Each edge comes from its index rather than from a running sum, so neighbouring tiles
            // get identical shared edges.
            float tileTop = row * tileHeight + (float)top;
            float tileBottom = (row + 1) * tileHeight + (float)top;
            for (int col = 0; col < gridColumns; col++) {
                float tileLeft = col * tileWidth + (float)left;
                float tileRight = (col + 1) * tileWidth + (float)left;
                Tile tile = tiles[row * gridColumns + col];
                tile.setRect(rectIndex, tileLeft, tileTop, tileRight, tileBottom);
            }
        }
    }

    public boolean areAllTilesValid() {
        // Uses at least rather than equality, so extra increments still report the grid as valid.
        return validTiles >= gridColumns * gridRows;
    }

    public int getColumnCount() {
        return gridColumns;
    }

    public int getRectCount() {
        return fullPageRects.length;
    }

    public int getRowCount() {
        return gridRows;
    }

    public Tile getTile(int index) {
        return tiles[index];
    }

    public int getTileCount() {
        return gridColumns * gridRows;
    }

    public void incValidTiles() {
        validTiles++;
    }
}
