/*
 * A flat ByteString backed by a single array, with tree depth 0 and always balanced. Size,
 * copying, writing, iteration, UTF-8 checks and hashing all read that array. The hash is computed
 * once and cached, and 0 is reserved to mean not yet computed.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * ByteString over one byte array.
 */
public final class LiteralByteString extends ByteString {
    /**
     * Held, not copied, so the caller must leave the array unchanged; a later write would also
     * leave the cached hash out of date.
     */
    public final byte[] bytes;
    private int hash;

    public LiteralByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public final class LiteralIterator implements ByteIterator {
        /**
         * Each iterator starts at 0 and moves one byte per nextByte; next returns the byte boxed.
         */
        private int position;

        @Override
        public boolean hasNext() {
            return this.position < LiteralByteString.this.bytes.length;
        }

        public byte nextByte() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return LiteralByteString.this.bytes[this.position++];
        }

        @Override
        public Object next() {
            return nextByte();
        }
    }

    /** Compares this string's first length bytes with other's bytes from offset. */
    public boolean equalsRange(LiteralByteString other, int offset, int length) {
        // length must not exceed this string's size. With other of size 5 and offset 3, length 2
        // compares other[3..4] with this[0..1], while length 3 returns false.
        if (offset + length > other.bytes.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (this.bytes[i] != other.bytes[offset + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public ByteIterator byteIterator() {
        return new LiteralIterator();
    }

    @Override
    public Iterator iterator() {
        return new LiteralIterator();
    }

    @Override
    public void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        // No bounds check here; System.arraycopy throws IndexOutOfBoundsException for a range
        // outside either array.
        System.arraycopy(this.bytes, sourceOffset, target, targetOffset, numberToCopy);
    }

    @Override
    public String toStringUtf8() throws UnsupportedEncodingException {
        // Malformed bytes decode to replacement characters instead of throwing.
        return new String(this.bytes, "UTF-8");
    }

    @Override
    public void writeToInternal(OutputStream out, int sourceOffset, int numberToWrite) throws IOException {
        out.write(this.bytes, sourceOffset, numberToWrite);
    }

    @Override
    public int getTreeDepth() {
        return 0;
    }

    @Override
    public boolean isBalanced() {
        return true;
    }

    @Override
    public boolean isValidUtf8() {
        return partialIsValidUtf8(0, 0, this.bytes.length) == 0;
    }

    /** The state is the number of continuation bytes still expected. */
    @Override
    public int partialIsValidUtf8(int state, int offset, int length) {
        int remaining = state;
        // -1 marks invalid input and ends the loop. For example, E2 82 AC moves the state through
        // 2, 1 and 0 and returns 0. A call that stops after E2 returns 2 for the next call to
        // carry on from, and a negative state passed in comes back unchanged.
        for (int i = offset; i < offset + length && remaining >= 0; i++) {
            int b = this.bytes[i] & 0xFF;
            if (remaining > 0) {
                remaining = (b & 0xC0) == 0x80 ? remaining - 1 : -1;
            } else if (b >= 0xF5 || (b >= 0x80 && b < 0xC2)) {
                remaining = -1;
            } else {
                remaining = b < 0x80 ? 0 : b < 0xE0 ? 1 : b < 0xF0 ? 2 : 3;
            }
        }
        return remaining;
    }

    @Override
    public int partialHash(int h, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            h = h * 31 + this.bytes[i];
        }
        return h;
    }

    @Override
    public int peekCachedHashCode() {
        // Returns 0 until hashCode has run.
        return this.hash;
    }

    @Override
    public int hashCode() {
        int h = this.hash;
        if (h == 0) {
            // Seeded with the length; bytes count as signed and overflow wraps. For example, {1,
            // 2} gives (2*31+1)*31+2 = 1955.
            h = partialHash(this.bytes.length, 0, this.bytes.length);
            // A computed 0 is stored as 1 so that 0 still means not computed; an empty array
            // hashes to 1.
            this.hash = h == 0 ? 1 : h;
        }
        return this.hash;
    }
}
