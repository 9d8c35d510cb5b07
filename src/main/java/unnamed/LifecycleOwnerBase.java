/*
 * Coroutine scope whose subclasses must supply the Lifecycle they are tied to.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import kotlinx.coroutines.CoroutineScope;
import org.jetbrains.annotations.NotNull;

public abstract class LifecycleOwnerBase implements CoroutineScope {
    @NotNull
    public abstract Lifecycle getLifecycle();
}
