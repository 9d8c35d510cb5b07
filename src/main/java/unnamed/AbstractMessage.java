/*
 * Base for Message types; subclasses store and return the cached size.
 */
package unnamed;

/**
 * A message that keeps its serialised size once computed (-1 until then).
 */
public abstract class AbstractMessage implements Message {
    public abstract int getCachedSize();

    public abstract void setCachedSize(int size);
}
