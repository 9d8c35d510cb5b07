/*
 * A TileJob covering a whole page: it passes -1 for TileJob's two per-tile arguments and runs the
 * given row runnables in order.
 */
package se.synenia.media.reader.replica.renderer.jpeg;

import java.util.List;

import se.synenia.media.reader.replica.renderer.TileGrid;
import se.synenia.media.reader.replica.renderer.TileJob;

/**
 * Decodes a whole page of JPEG tile rows: runs the row runnables queued by JpegTileJobFactory.
 */
public class JpegTileJob extends TileJob {

    private final List<Runnable> rows;

    public JpegTileJob(int pageNr, TileGrid tileGrid, List<Runnable> rows) {
        super(pageNr, -1, -1, tileGrid);
        this.rows = rows;
    }

    @Override
    public void doRun() {
        // completed is checked before each row, so setting it stops the job between rows, never
        // within one.
        for (int i = 0; i < rows.size() && !completed; i++) {
            rows.get(i).run();
        }
    }
}
