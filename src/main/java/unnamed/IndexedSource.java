/*
 * A source that can also yield a sub-source chosen by an integer index.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface IndexedSource<T> extends Source<T> {
    @NotNull
    Source<T> take(int index);
}
