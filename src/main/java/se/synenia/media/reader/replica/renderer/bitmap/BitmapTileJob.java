/*
 * Decodes one tile's region of a page image through a shared BitmapRegionDecoder and stores the
 * result on the matching tile in the grid. The constructor fixes the integer source region from
 * the tile's getRect(3) rectangle. doRun picks a sample size, tries the decode at most twice,
 * doubling the sample size after a failure, and hands a bitmap to the tile only when a decode
 * succeeded.
 */
package se.synenia.media.reader.replica.renderer.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import se.synenia.media.reader.replica.renderer.SingleTileJob;
import se.synenia.media.reader.replica.renderer.Tile;
import se.synenia.media.reader.replica.renderer.TileGrid;
import se.synenia.media.reader.utils.BitmapUtils;

@SuppressWarnings("PMD.AccessorClassGeneration")
public class BitmapTileJob extends SingleTileJob {
    private static final String TAG = BitmapTileJob.class.getSimpleName();
    private final Rect pageTileRect = new Rect();
    private final BitmapRegionDecoder decoder;
    private final BitmapFactory.Options options = new BitmapFactory.Options();


    /**
     * Renders one tile from a page.
     */
    @SuppressWarnings("PMD.ExcessiveParameterList")
    public BitmapTileJob(final int pageNr,
                         final TileGrid tileGrid,
                         final Tile tile,
                         final BitmapRegionDecoder decoder,
                         final boolean targetLowRes,
                         final boolean isOnScreen) {
        super(pageNr, tileGrid, tile, targetLowRes, isOnScreen);
        this.decoder = decoder;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        RectF pageRect = tile.getRect(3);
        // The casts truncate each edge toward zero, so a float edge of 10.7 becomes 10.
        this.pageTileRect.set((int) pageRect.left, (int) pageRect.top, (int) pageRect.right, (int) pageRect.bottom);
    }

    @Override
    public void doRun() {
        // options is a field that a previous run's retries may have doubled, so it is reset before
        // each run.
        options.inSampleSize = 1;
        boolean lowRes = renderLowRes();
        if (lowRes) {
            // For low-res output, BitmapUtils derives a subsampling factor from the page region
            // size and the view tile size.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(pageTileRect.width(), pageTileRect.height(),
                    (int) viewTileRect.width(), (int) viewTileRect.height());
        }

        Bitmap bitmap = null;

        // With a computed sample size of 2, the first attempt decodes at 2 and a failed one
        // retries at 4. After two failures bitmap stays null and the tile keeps whatever it had.
        int numRetries = 2;
        for (int retry=0; retry<numRetries; retry++) {
            try {
                bitmap = decoder.decodeRegion(pageTileRect, options);  // Performs the actual rendering.
                break;
            } catch (Exception | OutOfMemoryError ex) {
                Log.e(TAG, ex.getMessage(), ex);
                options.inSampleSize *= 2;
            }
        }

        // lowRes was fixed before the retries, so a bitmap decoded at a doubled sample size is
        // still passed with the original flag.
        if (bitmap != null)
            tileGrid.getTile(firstTileIndex).setBitmap(bitmap, lowRes);
    }
}
