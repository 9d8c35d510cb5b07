/*
 * Maps a Unit emission to the EmptyResponse singleton, for calls whose result carries no body.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;
import se.synenia.media.reader.api.rest.response.EmptyResponse;

public final class VoidResponseMapper<T, R> implements Function {
    public static final VoidResponseMapper INSTANCE = new VoidResponseMapper<>();

    @Override
    public final Object apply(Object object) {
        Unit it = (Unit)object;
        Intrinsics.checkNotNullParameter(it, "it");
        // Each call returns the same shared instance, whatever it is given, once the null check
        // passes.
        return EmptyResponse.INSTANCE;
    }
}
