/*
 * Both add methods return a context, so calls can be chained.
 */
package unnamed;

import java.io.IOException;

/**
 * Takes one written value.
 */
public interface ValueWriterContext {
    ValueWriterContext add(String value) throws IOException;

    ValueWriterContext add(boolean value) throws IOException;
}
