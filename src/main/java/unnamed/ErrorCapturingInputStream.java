/*
 * Wraps another InputStream so that failures in read and skip do not propagate. The IOException is
 * stored in ioException, and the call returns -1 or 0 as though the stream had ended. available,
 * close, mark and reset still throw. After reading, callers must check ioException to tell a real
 * end of stream from a failure. delegate has to be set before any call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ErrorCapturingInputStream extends InputStream {
    public static final ArrayDeque BUFFER_POOL;
    public InputStream delegate;
    public IOException ioException;

    static {
        char[] chars = GlideUtil.HEX_CHAR_ARRAY;
        // The pool starts with zero capacity; the GlideUtil read has no effect on it.
        BUFFER_POOL = new ArrayDeque<>(0);
    }

    @Override
    public final int available() throws IOException {
        return this.delegate.available();
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final void mark(int readlimit) {
        this.delegate.mark(readlimit);
    }

    @Override
    public final boolean markSupported() {
        return this.delegate.markSupported();
    }

    @Override
    public final int read() {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            // Each caught exception overwrites the previous one, so only the latest failure is
            // kept.
            this.ioException = e;
            return -1;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.delegate.reset();
    }

    @Override
    public final long skip(long byteCount) {
        try {
            return this.delegate.skip(byteCount);
        } catch (IOException e) {
            this.ioException = e;
            // Returning 0 reports that nothing was skipped, not that the stream has ended.
            return 0L;
        }
    }

    @Override
    public final int read(byte[] buffer) {
        try {
            return this.delegate.read(buffer);
        } catch (IOException e) {
            this.ioException = e;
            return -1;
        }
    }

    @Override
    public final int read(byte[] buffer, int off, int length) {
        try {
            return this.delegate.read(buffer, off, length);
        } catch (IOException e) {
            this.ioException = e;
            return -1;
        }
    }
}
