/*
 * Base for a flow of R derived from an upstream flow of T, which subclasses reach through
 * upstream.
 */
package unnamed;

public abstract class MappedFlow<T, R> extends FlowSource<R> {
    public final FlowSource<T> upstream;

    public MappedFlow(FlowSource<T> upstream) {
        this.upstream = upstream;
    }
}
