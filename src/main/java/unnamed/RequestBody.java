/*
 * Abstract HTTP request body: subclasses give an optional media type and write their bytes to an
 * okio sink. The default length of -1 means unknown.
 */
package unnamed;

import okhttp3.MediaType;
import okio.BufferedSink;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RequestBody {
    @Nullable
    public abstract MediaType contentType();

    public abstract void writeTo(@NotNull BufferedSink bufferedSink) throws IOException;

    public long contentLength() throws IOException {
        return -1L;
    }
}
