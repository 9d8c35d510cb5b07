package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function0;

/**
 * Combines KProperty and Function0; f returns a nested a view of the same element type.
 */
public interface ky0<V> extends KProperty<V>, Function0<V> {
   @NotNull
   ky0.a<V> f();

   interface a<V> extends KProperty.Getter<V>, Function0<V> {
   }
}
