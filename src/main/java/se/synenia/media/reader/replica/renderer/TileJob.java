/*
 * Base for a task that renders a range of tiles of one page, identified by the page number and the
 * first and last tile index. run calls doRun, then marks completion. Completion is one-shot and
 * runs the onCompleted callback at most once, whether it is reached by running or by cancel.
 * equals treats jobs of the same class over the same page and tile range as duplicates, except
 * where either job's first index is -1.
 */
package se.synenia.media.reader.replica.renderer;

import se.synenia.media.reader.thread.Task;

public abstract class TileJob implements Task {

    public final int pageNr;
    public final int firstTileIndex;
    public final int lastTileIndex;

    public final TileGrid tileGrid;

    public boolean completed = false;
    public Runnable onCompleted = null;

    public TileJob(int pageNr, int firstTileIndex, int lastTileIndex, TileGrid tileGrid) {
        this.pageNr = pageNr;
        this.firstTileIndex = firstTileIndex;
        this.lastTileIndex = lastTileIndex;
        this.tileGrid = tileGrid;
    }

    /**
     * Only marks the job complete and fires the callback; it does not interrupt a doRun already in
     * progress.
     */
    public synchronized void cancel() {
        setCompleted();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Comparing exact classes keeps jobs of different subclasses from matching even when their
        // ranges agree.
        if (other == null || getClass() != other.getClass()) return false;
        TileJob that = (TileJob) other;
        // A job with first tile index -1 never equals another job
        if (firstTileIndex == -1 || that.firstTileIndex == -1) return false;
        return firstTileIndex == that.firstTileIndex && lastTileIndex == that.lastTileIndex && pageNr == that.pageNr;
    }

    public abstract void doRun();

    @Override
    public void run() {
        try {
            doRun();
        } finally {
            // In finally, so the callback fires even when doRun throws.
            setCompleted();
        }
    }

    public int getPageNr() {
        return pageNr;
    }

    public synchronized void setCompleted() {
        if (!completed) {
            completed = true;
            // The callback runs while this job's lock is held.
            if (onCompleted != null) onCompleted.run();
        }
    }

    public synchronized void setOnCompleted(Runnable onCompleted) {
        this.onCompleted = onCompleted;
    }

    @Override
    public String toString() {
        return firstTileIndex == lastTileIndex ?
                "Pg " + pageNr + ", tile " + firstTileIndex + ", completed: " +   (completed ? "true" : "false") :
                "Pg " + pageNr + ", tiles [" + firstTileIndex + " - " + lastTileIndex + "], completed: " + (completed ? "true" : "false");
    }

    @Override
    public void stop() {}

    @Override
    public boolean completedSuccessfully() {
        // Also true after cancel, since both paths set the same flag.
        return completed;
    }

}
