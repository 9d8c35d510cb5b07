/*
 * Request body that sends a slice of a byte array. writeTo copies byteCount bytes starting at
 * offset into the sink, and contentLength reports the same byteCount, so the declared length
 * matches what is written.
 */
package unnamed;

import okhttp3.MediaType;
import okio.BufferedSink;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ByteArrayRequestBody extends RequestBody {
    public final MediaType contentType;
    public final byte[] bytes;
    public final int byteCount;
    /**
     * The range from offset to offset + byteCount must lie inside bytes.
     */
    public final int offset;

    /**
     * The byte count comes before the offset in the argument list.
     */
    public ByteArrayRequestBody(byte[] bytes, MediaType contentType, int byteCount, int offset) {
        this.bytes = bytes;
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.offset = offset;
    }

    @Override
    public final long contentLength() {
        return this.byteCount;
    }

    @Override
    @Nullable
    public final MediaType contentType() {
        return this.contentType;
    }

    @Override
    public final void writeTo(@NotNull BufferedSink sink) throws IOException {
        sink.write(this.bytes, this.offset, this.byteCount);
    }
}
