/*
 * Zero-argument Kotlin lambda whose shared INSTANCE returns the Didomi SDK singleton on each
 * invoke. The view model uses it as its lazy Didomi initializer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import io.didomi.sdk.Didomi;

public final class DidomiInstanceProvider extends Lambda implements Function0 {
    public static final DidomiInstanceProvider INSTANCE;

    public DidomiInstanceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Didomi.Companion.getInstance();
    }
    static  {
        INSTANCE = new DidomiInstanceProvider();
    }
}
