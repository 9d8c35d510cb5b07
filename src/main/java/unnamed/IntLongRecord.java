/*
 * Immutable RecordBase subtype that adds two int values and a long timestamp after the id and
 * label.
 */
package unnamed;

public final class IntLongRecord extends RecordBase {
    public final int count;
    public final int index;
    public final long timestamp;

    public IntLongRecord(int id, String label, int count, int index, long timestamp) {
        super(id, label);
        this.count = count;
        this.index = index;
        this.timestamp = timestamp;
    }
}
