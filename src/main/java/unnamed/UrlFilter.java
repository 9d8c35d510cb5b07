/*
 * Kotlin function that takes a non-null URL string and returns true when the owner's model handles
 * it, calling the owner's callback first. Otherwise it returns false without calling the callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UrlFilter extends Lambda implements Function1 {
    public final UrlHandler owner;

    @Override
    public final Object invoke(Object input) {
        String url = (String) input;
        Intrinsics.checkNotNullParameter(url, "url");
        boolean result;
        if (this.owner.model.handlesUrl(url)) {
            this.owner.callback.onHandled();
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public UrlFilter(UrlHandler owner) {
        super(1);
        this.owner = owner;
    }
}
