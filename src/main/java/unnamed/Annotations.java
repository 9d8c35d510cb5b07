/*
 * Iterates ValueHolder entries and adds a lookup by FqName, an emptiness test and a containment
 * test.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Finds the package fragments of a package by its name. */
public interface Annotations extends Iterable<ValueHolder> {
    ValueHolder findFragment(FqName fqName);

    boolean isEmpty();

    boolean containsFqName(FqName fqName);
}
