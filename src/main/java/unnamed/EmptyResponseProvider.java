/*
 * Replaces a Unit result with the EmptyResponse singleton, for streams that must emit a response
 * object.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;
import se.synenia.media.reader.api.rest.response.EmptyResponse;

public final class EmptyResponseProvider<T, R> implements Function {
    public static final EmptyResponseProvider INSTANCE = new EmptyResponseProvider<>();

    @Override
    public final Object apply(Object object) {
        Unit it = (Unit)object;
        Intrinsics.checkNotNullParameter(it, "it");
        // The input carries no data, so every call returns the identical shared instance.
        return EmptyResponse.INSTANCE;
    }
}
