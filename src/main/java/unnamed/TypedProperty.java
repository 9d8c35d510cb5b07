/*
 * Mutable property reference on a receiver of type T; its builder sets values and acts as a
 * Unit-returning two-argument function.
 */
package unnamed;

import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function2;

public interface TypedProperty<T, V> extends ReceiverProperty<T, V>, MutablePropertyRef<V> {
    @NotNull
    Builder<T, V> createBuilder();

    public interface Builder<T, V> extends MutablePropertyRef.Setter<V>, Function2<T, V, Unit> {
    }
}
