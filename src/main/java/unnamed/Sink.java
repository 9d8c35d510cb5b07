package unnamed;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A byte destination fed from a Buffer, which is flushable, closeable and has its own timeout.
 */
public interface Sink extends Closeable, Flushable {
   void write(@NotNull Buffer source, long byteCount) throws IOException;

   @Override
   void flush() throws IOException;

   @NotNull
   Timeout timeout();

   @Override
   void close() throws IOException;
}
