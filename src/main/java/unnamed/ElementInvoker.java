/*
 * One-argument function object that takes a StateReader, rejects null, and returns
 * StateLookup.find on the owner's outer value with the flag set to true.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ElementInvoker extends Lambda implements Function1 {
    public final Owner owner;

    public ElementInvoker(Owner owner) {
        super(1);
        this.owner = owner;
    }

    @Override // unnamed.Function
    public final Object invoke(Object obj) {
        // An argument of any other type fails here with ClassCastException, before the null check
        // runs.
        StateReader stateReader = (StateReader) obj;
        Intrinsics.checkParameterIsNotNull(stateReader, "");
        return StateLookup.find(this.owner.outer, stateReader, true);
    }
}
