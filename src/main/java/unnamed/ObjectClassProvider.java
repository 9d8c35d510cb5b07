/*
 * Zero-argument Kotlin function whose invoke always returns Object.class, exposed as one shared
 * INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ObjectClassProvider extends Lambda implements Function0 {
    public static final ObjectClassProvider INSTANCE = new ObjectClassProvider();

    public ObjectClassProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Object.class;
    }
}
