/*
 * Protobuf list backed by an ArrayList. Reads go straight to the list, while add checks mutability
 * before changing it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * List of messages or strings of a lite message; EMPTY is the shared immutable empty list.
 */
public final class ProtoArrayList extends AbstractProtobufList {
    public static final ProtoArrayList EMPTY = new ProtoArrayList(new ArrayList(0));
    private final ArrayList list;

    static {
        // Runs after EMPTY is built, so the shared empty list rejects adds from its first use.
        EMPTY.makeImmutable();
    }

    public ProtoArrayList(ArrayList list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        return this.list.get(index);
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public void add(int index, Object element) {
        checkMutable();
        this.list.add(index, element);
        // Increments modCount to mark the structural change for iterators that track it.
        this.modCount++;
    }

    @Override
    public PrivacyListener withoutElement(int capacity) {
        // capacity must be at least size. With size 3, capacity 2 throws, while capacity 5 copies
        // the 3 elements into a new, mutable list and leaves this one untouched.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList copy = new ArrayList(capacity);
        copy.addAll(this.list);
        return new ProtoArrayList(copy);
    }
}
