package unnamed;

/** A flow of values. */
public abstract class FlowSource<T> {
}
