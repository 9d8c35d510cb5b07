/*
 * Parses the JSON string in an ApiResponse into a SupportCodeResponse with a Gson instance created
 * for each call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.google.gson.Gson;

import se.synenia.domain.model.SupportCodeResponse;

public final class SupportCodeResponseParser
extends Lambda
implements Function1 {
    public static final SupportCodeResponseParser INSTANCE = new SupportCodeResponseParser();

    public SupportCodeResponseParser() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        ApiResponse successResponse = (ApiResponse)object;
        Intrinsics.checkNotNullParameter(successResponse, "successResponse");
        Gson gson = new Gson();
        // The data must be a String, and Gson returns null when that string is null.
        return (SupportCodeResponse)gson.fromJson((String)successResponse.data, SupportCodeResponse.class);
    }
}
