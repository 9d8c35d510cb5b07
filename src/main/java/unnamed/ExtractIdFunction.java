/*
 * Stateless one-argument Kotlin function, shared through a singleton, that maps a DescriptorRef to
 * its id.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExtractIdFunction extends Lambda implements Function1 {
    public static final ExtractIdFunction INSTANCE = new ExtractIdFunction();

    public ExtractIdFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        DescriptorRef descriptorRef = (DescriptorRef)object;
        // The cast runs first, so a wrong argument type fails with ClassCastException, while a
        // null argument passes the cast and fails here.
        Intrinsics.checkParameterIsNotNull(descriptorRef, "it");
        return descriptorRef.getId();
    }
}
