/*
 * A property type that is also a Function0, so calling it returns a V.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin's kotlin.reflect.KProperty0: combines KProperty and Function0; getGetter returns a nested
 * Getter view of the same element type.
 */
public interface KProperty0<V> extends KProperty<V>, Function0<V> {
   /**
    * The returned getter can also be called through Function0.
    */
   @NotNull
   KProperty0.Getter<V> getGetter();

   interface Getter<V> extends KProperty.Getter<V>, Function0<V> {
   }
}
