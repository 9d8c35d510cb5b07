/*
 * Property with no receiver that can be read as a Function0 and can create Handles, which are
 * Function0 too.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A property without receivers: reading it runs its getter. */
public interface Property0<R> extends Function0<R> {
    Handle<R> newHandle();

    interface Handle<R> extends Function0<R> {
    }
}
