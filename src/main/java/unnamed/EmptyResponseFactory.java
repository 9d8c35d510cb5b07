/*
 * Maps a Unit emission to the shared EmptyResponse, so a call that only signals completion
 * produces a typed value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;
import se.synenia.media.reader.api.rest.response.EmptyResponse;

public final class EmptyResponseFactory<T, R> implements Function {
    public static final EmptyResponseFactory INSTANCE = new EmptyResponseFactory<>();

    @Override
    public final Object apply(Object object) {
        Unit it = (Unit)object;
        Intrinsics.checkNotNullParameter(it, "it");
        // The same singleton is returned on every call; the input is only checked for null.
        return EmptyResponse.INSTANCE;
    }
}
