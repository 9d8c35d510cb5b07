package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Combines jy0 and ef0; f returns a nested a view of the same element type.
 */
public interface ky0<V> extends jy0<V>, ef0<V> {
   @NotNull
   ky0.a<V> f();

   interface a<V> extends jy0.b<V>, ef0<V> {
   }
}
