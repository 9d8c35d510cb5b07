/*
 * Builds BitmapTileJobs for a page stored in a file that BitmapRegionDecoder can read. The
 * constructor opens the file by its canonical path. It creates one decoder that every job from
 * this factory shares, and reads the page dimensions into pageSize. Target bitmap sizes take, on
 * each axis, the smaller of the rounded view and page rectangle extents. close() recycles the
 * shared decoder and closes the stream, so call it only after the jobs created here are done
 * decoding.
 */
package se.synenia.media.reader.replica.renderer.bitmap;

import android.graphics.BitmapRegionDecoder;
import android.graphics.RectF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import se.synenia.media.reader.replica.renderer.Tile;
import se.synenia.media.reader.replica.renderer.TileGrid;
import se.synenia.media.reader.replica.renderer.TileJob;
import se.synenia.media.reader.replica.renderer.TileJobFactory;
import se.synenia.media.reader.utils.BitmapUtils;
import se.synenia.media.reader.utils.ViewUtils;

/**
 * TileJobFactory for decoding JPEG, PNG, etc. pages.
 */
@SuppressWarnings("PMD.AccessorClassGeneration")
public class BitmapTileJobFactory extends TileJobFactory {
    public final ViewUtils.Size pageSize = new ViewUtils.Size();
    public final BitmapRegionDecoder decoder;
    public final InputStream inputStream;
    public final String mediaPath;


    public BitmapTileJobFactory(
            final int pageNr,
            final TileGrid tileGrid,
            final boolean pageIsVisibleToUser,
            final double screenWidth,
            final double screenHeight,
            final File cacheFile) throws IOException {
        super(pageNr, tileGrid, pageIsVisibleToUser, screenWidth, screenHeight);
        mediaPath = cacheFile.getCanonicalPath();
        // The stream is kept in a field because the decoder reads from it, and close() must
        // release it.
        inputStream = new FileInputStream(mediaPath);
        // The second argument asks for a shareable decoder, which can keep its own reference to
        // the input instead of copying it.
        decoder = BitmapRegionDecoder.newInstance(inputStream, true);
        // Dimensions come from the file's plain path, while the stream was opened on the canonical
        // path.
        BitmapUtils.getImageSize(cacheFile.getPath(), pageSize);
    }

    public void close() {
        // The decoder is recycled before its stream is closed. Any BitmapTileJob still holding
        // this decoder must not decode afterwards.
        decoder.recycle();
        try {
            inputStream.close();
        } catch (IOException ex) {
            // Not much to do about this anyway
        }
    }

    @Override
    public int getTargetBitmapHeight(final Tile tile) {
        RectF viewRect = tile.getRect(1);
        RectF pageRect = tile.getRect(3);

        // Each edge is rounded separately, so neighbouring tiles share edges. A view rect of
        // 0.4..255.6 gives 0..256, which is 256. A page rect of 0..512 gives 512, and the result
        // is 256.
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

    public TileJob createTileJob(final Tile tile, final boolean lowRes) {
        // lowRes becomes the job's targetLowRes, and the page visibility becomes its isOnScreen
        // flag.
        return new BitmapTileJob(pageNr, tileGrid, tile, decoder, lowRes, pageIsVisibleToUser);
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
