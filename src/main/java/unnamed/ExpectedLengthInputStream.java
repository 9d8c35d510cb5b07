/*
 * Wraps a stream, counts the bytes read, and throws IOException if end of stream arrives before
 * expectedLength bytes. Every read funnels its count through onBytesRead.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream
extends FilterInputStream {
    public int bytesRead;
    public final long expectedLength;

    public ExpectedLengthInputStream(InputStream inputStream, long l) {
        super(inputStream);
        this.expectedLength = l;
    }

    /**
     * For example, with 100 expected, 60 read and then -1 returned, it throws "expected: 100, but
     * read: 60". Reading past the expected length is not checked.
     */
    public final int onBytesRead(int n) throws IOException {
        if (n >= 0) {
            this.bytesRead += n;
        } else if (this.expectedLength - (long)this.bytesRead > 0L) {
            throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + this.bytesRead);
        }
        return n;
    }

    @Override
    public final synchronized int read() throws IOException {
        int n = super.read();
        // A single-byte read counts as 1.
        this.onBytesRead(n >= 0 ? 1 : -1);
        return n;
    }

    @Override
    public final int read(byte[] byArray) throws IOException {
        return this.read(byArray, 0, byArray.length);
    }

    @Override
    public final synchronized int read(byte[] byArray, int n, int n2) throws IOException {
        return this.onBytesRead(super.read(byArray, n, n2));
    }

    @Override
    public final synchronized int available() throws IOException {
        // For example, 40 bytes still expected while the inner stream reports 0 gives 40.
        return (int)Math.max(this.expectedLength - (long)this.bytesRead, this.in.available());
    }
}
