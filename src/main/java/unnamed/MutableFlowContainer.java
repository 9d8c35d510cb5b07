/*
 * A ValueSource that exposes a mutable side which observes values and accepts Unit signals.
 */
package unnamed;

import kotlin.Unit;
import org.jetbrains.annotations.NotNull;

public interface MutableFlowContainer<V> extends ValueSource<V> {
   @NotNull
   MutableFlowContainer.Mutable<V> getMutable();

   public interface Mutable<V> extends ValueSource.Observer<V>, SignalSink<Unit> {
   }
}
