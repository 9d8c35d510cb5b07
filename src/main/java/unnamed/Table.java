/*
 * initFrom must be called first. offsetOf finds the vtable by subtracting the table's leading
 * signed int from the table's position.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table read from a buffer at a position; IndirectIntTable reads its fields through it
 * (lost name).
 */
public class Table {
    public int position;
    public ByteBuffer buffer;

    /** Offset of a field from the table start as its vtable gives it, or 0 when the field is absent. */
    public final int offsetOf(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        // The vtable's first short is its size in bytes. A slot at or beyond that size means the
        // field is absent: for example, offset 10 in an 8-byte vtable gives 0.
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    public final void initFrom(int position, ByteBuffer buffer) {
        this.position = position;
        this.buffer = buffer;
    }
}
