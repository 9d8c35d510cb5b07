/*
 * Abstract immutable byte sequence: subclasses supply size, iteration, raw copying, UTF-8 decoding
 * and checks, writing, hashing and tree depth. copyTo here checks the bounds once and then hands
 * the work to copyToInternal, so subclasses can assume a valid range.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

/**
 * Immutable sequence of bytes of the lite message runtime: one flat array or a rope of them.
 */
public abstract class ByteString implements Iterable {

    public interface ByteIterator extends Iterator {
    }

    public abstract int size();

    public abstract ByteIterator byteIterator();

    public final void copyTo(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        // Every bound is checked before the target is touched, so a bad range throws without
        // writing; with size 10, sourceOffset 8 and count 3 it fails because 11 > 10.
        if (sourceOffset < 0 || targetOffset < 0 || numberToCopy < 0 || sourceOffset + numberToCopy > size()
                || targetOffset + numberToCopy > target.length) {
            throw new IndexOutOfBoundsException();
        }
        // A zero-length copy ends after the checks and never reaches the subclass.
        if (numberToCopy > 0) {
            copyToInternal(target, sourceOffset, targetOffset, numberToCopy);
        }
    }

    public abstract void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int numberToCopy);

    public abstract String toStringUtf8() throws UnsupportedEncodingException;

    public abstract void writeToInternal(OutputStream out, int sourceOffset, int numberToWrite) throws IOException;

    public abstract int getTreeDepth();

    public abstract boolean isBalanced();

    public abstract boolean isValidUtf8();

    /** Returns 0 when the bytes so far end a complete UTF-8 text, -1 when malformed. */
    public abstract int partialIsValidUtf8(int state, int offset, int length);

    /**
     * Takes a running hash h and the range to fold in, so a hash can be built over several ranges
     * in turn.
     */
    public abstract int partialHash(int h, int offset, int length);

    public abstract int peekCachedHashCode();
}
