/*
 * Holds one cell of a TileGrid: a rectangle for each coordinate space the grid defines, the bitmap
 * rendered for the cell, and whether that bitmap is low resolution. The grid fills the rectangles
 * through setRect. onScreen tests rect 0 against the screen, and draw scales the bitmap into rect
 * 2. Setting a bitmap recycles the previous one when it was stored with recycle true. It bumps the
 * grid's valid-tile count when the slot was empty, and asks the grid to schedule a page redraw.
 */
package se.synenia.media.reader.replica.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Tile {

    private final TileGrid tileGrid;
    private final int index;
    /**
     * Holds one rectangle per grid rect index, sized from the grid's rect count at construction.
     */
    private final RectF[] rects;
    private Bitmap bitmap = null;
    private boolean lowRes = true;
    /**
     * Decides whether the current bitmap is recycled when it is replaced, and is set again on each
     * setBitmap call.
     */
    private boolean recycle = true;
    /**
     * These are reused on every draw so drawing allocates nothing.
     */
    private final Rect bitmapRect = new Rect();
    private final Rect canvasRect = new Rect();

    public Tile(TileGrid tileGrid, int index) {
        this.tileGrid = tileGrid;
        this.index = index;
        rects = new RectF[tileGrid.getRectCount()];
        for (int i = 0; i < rects.length; i++) {
            rects[i] = new RectF();
        }
    }

    public synchronized void draw(Canvas canvas, Paint paint) {
        // Drawing a recycled bitmap would fail, so both null and recycled bitmaps are skipped.
        if (bitmap == null || bitmap.isRecycled()) return;
        bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Rounds rect 2 to whole pixels, for example left 10.4 and right 20.6 become 10 and 21.
        canvasRect.set(Math.round(rects[2].left),
                       Math.round(rects[2].top),
                       Math.round(rects[2].right),
                       Math.round(rects[2].bottom));
        canvas.drawBitmap(bitmap, bitmapRect, canvasRect, paint);
    }

    public int getIndex() {
        return index;
    }

    public int getColumn() {
        // Indices are row-major: with 3 columns, index 7 is column 1, row 2.
        return index % tileGrid.getColumnCount();
    }

    public int getRow() {
        return index / tileGrid.getColumnCount();
    }

    public boolean onScreen(double screenWidth, double screenHeight) {
        // The right and bottom screen edges are exclusive: a tile starting exactly at screenWidth
        // is off-screen, while one ending at 0 still counts.
        return rects[0].right >= 0 && rects[0].left < screenWidth &&
               rects[0].bottom >= 0 && rects[0].top < screenHeight;
    }

    public RectF getRect(int rectIndex) {
        return rects[rectIndex];
    }

    public void setRect(int rectIndex, float left, float top, float right, float bottom) {
        rects[rectIndex].set(left, top, right, bottom);
    }

    public void setBitmap(Bitmap bitmap, boolean lowRes) {
        // This overload always marks the new bitmap as recyclable.
        setBitmap(bitmap, lowRes, true);
    }

    @Override
    public String toString() {
        return "Tile[" + index + "] (" + getColumn() + ", " + getRow() + ") bitmap " + (bitmap == null ? "NULL" : bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * Synchronized with draw so the bitmap can't be swapped or recycled mid-draw.
     */
    public synchronized void setBitmap(Bitmap bitmap, boolean lowRes, boolean recycle) {
        if (this.bitmap != null) {
            // Recycle previous bitmap
            if (this.recycle && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            this.bitmap = null;
        } else {
            // Only an empty slot increments the grid's count, so replacing a bitmap doesn't count
            // the tile twice.
            tileGrid.incValidTiles();
        }
        this.bitmap = bitmap;
        this.lowRes = lowRes;
        this.recycle = recycle;
        tileGrid.invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBitmapHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public int getBitmapWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public boolean hasBitmap() {
        return bitmap != null;
    }

    public boolean isLowRes() {
        return lowRes;
    }
}
