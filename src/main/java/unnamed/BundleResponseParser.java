/*
 * Deserializes the JSON string in an ApiResponse into a BundleResponse with Gson, creating a new
 * Gson for each call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.google.gson.Gson;

import se.synenia.domain.model.BundleResponse;

public final class BundleResponseParser
extends Lambda
implements Function1 {
    public static final BundleResponseParser INSTANCE = new BundleResponseParser();

    public BundleResponseParser() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        ApiResponse successResponse = (ApiResponse)object;
        Intrinsics.checkNotNullParameter(successResponse, "successResponse");
        Gson gson = new Gson();
        // A non-String data value throws ClassCastException, and a null string makes Gson return
        // null.
        return (BundleResponse)gson.fromJson((String)successResponse.data, BundleResponse.class);
    }
}
