package unnamed;

/**
 * Trace listener of SchemaValidator: records the typedefs met while validating, with marks so the
 * records of a failed alternative can be taken back.
 */
public abstract class ChangeRecorder {

    public abstract void record(ValidationItem entry);

    public abstract void pushMark();

    /** Drops the newest mark and keeps what was recorded after it. */
    public abstract void popMark();

    /** Drops the newest mark and what was recorded after it. */
    public abstract void rollbackToMark();

    /** Called before a walk. */
    public abstract void clearAll();

    /** Called when a walk has finished. */
    public abstract void markOverflowed();
}
