/*
 * Base that stores an int id and a label, both final and set only by the constructor.
 */
package unnamed;

/**
 * Record with an id and a label, extended by IntLongRecord and StringRecord (lost name).
 */
public abstract class RecordBase {
    public final int id;
    public final String label;

    public RecordBase(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
