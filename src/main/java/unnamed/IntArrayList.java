/*
 * A growable list of primitive ints shown through a boxed list interface, with the values in data
 * and the live count in size. add checks bounds, shifts later values right and grows a full array,
 * while withoutElement copies into a list of a chosen capacity. EMPTY is frozen once at class load
 * and shared.
 */
package unnamed;

import java.util.Arrays;

/**
 * List of primitive ints of a lite message; EMPTY is the shared immutable empty list.
 */
public final class IntArrayList extends AbstractProtobufList {
    public static final IntArrayList EMPTY = new IntArrayList(new int[0], 0);
    public int[] data;
    public int size;

    static {
        EMPTY.makeImmutable();
    }

    public IntArrayList(int[] data, int size) {
        this.data = data;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.size);
        }
        return this.data[index];
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public void add(int index, Object element) {
        checkMutable();
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.size);
        }
        if (this.size == this.data.length) {
            // Grows to size*3/2+1, e.g. 0 → 1, 4 → 7, 10 → 16, so even a zero-length array can
            // grow.
            this.data = Arrays.copyOf(this.data, this.size * 3 / 2 + 1);
        }
        // Moves the values from index to the end one slot right; when index equals size it copies
        // nothing and the call appends.
        System.arraycopy(this.data, index, this.data, index + 1, this.size - index);
        // A null element throws NullPointerException on unboxing, and a non-Integer throws
        // ClassCastException.
        this.data[index] = (Integer) element;
        this.size++;
        this.modCount++;
    }

    @Override
    public PrivacyListener withoutElement(int capacity) {
        // A capacity equal to size is allowed; extra slots are padded with zeros and size stays
        // the same.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        }
        return new IntArrayList(Arrays.copyOf(this.data, capacity), this.size);
    }
}
