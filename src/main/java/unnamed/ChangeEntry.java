/*
 * All three fields are final and set only in the constructor, so an entry never changes after it
 * is recorded.
 */
package unnamed;

/**
 * One typedef met by SchemaValidator: its name, the data node it matched and the object depth it
 * was met at.
 */
public final class ChangeEntry {
    public final String typedef;
    public final Object value;
    public final int depth;

    public ChangeEntry(String typedef, Object value, int depth) {
        this.typedef = typedef;
        this.value = value;
        this.depth = depth;
    }
}
