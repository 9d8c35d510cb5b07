/*
 * Lets an RxJava Supplier be used, also as a lambda, without catching the Throwable its get
 * declares.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * Narrows get so it declares no checked exception.
 */
@FunctionalInterface
public interface UncheckedSupplier<T> extends Supplier<T> {
    @Override
    T get();
}
