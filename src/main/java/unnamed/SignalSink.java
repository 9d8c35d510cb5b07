package unnamed;

/**
 * Takes signals of type T (lost name, no members used; not okio's Sink).
 */
public interface SignalSink<T> {
}
