/*
 * Wraps a stream and tallies every byte that passes through read or skip; getCount reads the tally
 * at any time.
 */
package se.synenia.media.reader.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read or skipped through it, for download progress.
 */
public class CountingInputStream extends FilterInputStream {
    private long count = 0;

    public CountingInputStream(InputStream in) {
        super(in);
    }

    public long getCount() {
        return count;
    }

    @Override
    public int read() throws IOException {
        int result = super.read();
        // -1 marks the end of the stream and is not a byte.
        if (result != -1) {
            count++;
        }
        return result;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // FilterInputStream.read(byte[]) delegates here, so single-array reads are counted too.
        int result = super.read(b, off, len);
        if (result != -1) {
            count += result;
        }
        return result;
    }

    @Override
    public long skip(long n) throws IOException {
        long result = super.skip(n);
        // Adds the bytes actually skipped, which may be fewer than n.
        count += result;
        return result;
    }
}
