/*
 * Discards a Unit value and emits the shared EmptyResponse, giving completion-only calls a
 * response object.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;
import se.synenia.media.reader.api.rest.response.EmptyResponse;

public final class ResponseDiscardMapper<T, R> implements Function {
    public static final ResponseDiscardMapper INSTANCE = new ResponseDiscardMapper<>();

    @Override
    public final Object apply(Object object) {
        Unit it = (Unit)object;
        Intrinsics.checkNotNullParameter(it, "it");
        // The input is checked for null only; its value is never used.
        return EmptyResponse.INSTANCE;
    }
}
