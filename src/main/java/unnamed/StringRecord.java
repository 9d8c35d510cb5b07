/*
 * Immutable RecordBase subtype adding an int code, a long size and two strings.
 */
package unnamed;

public final class StringRecord extends RecordBase {
    public final int code;
    public final String name;
    public final long size;
    public final String value;

    /**
     * Arguments arrive as code, size, name, value, not in field order.
     */
    public StringRecord(int id, String label, int code, long size, String name, String value) {
        super(id, label);
        this.code = code;
        this.size = size;
        this.name = name;
        this.value = value;
    }
}
