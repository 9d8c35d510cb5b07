package unnamed;

import kotlin.Unit;
import org.jetbrains.annotations.NotNull;

public interface TypedProperty<T, V> extends ReceiverProperty<T, V>, MutablePropertyRef<V> {
    @NotNull
    Builder<T, V> createBuilder();

    public interface Builder<T, V> extends MutablePropertyRef.Setter<V>, TwoArgFunction<T, V, Unit> {
    }
}
