/*
 * Parses the JSON string carried in an ApiResponse into a List of Article, using Jackson and the
 * mapper from JsonMapperProvider. It is exposed as a Kotlin Function1 singleton. Any failure,
 * including Jackson's checked IOException, is rethrown unchanged through rethrow instead of being
 * wrapped.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import se.synenia.domain.model.Article;

public final class ArticleListJsonReader
extends Lambda
implements Function1 {
    public static final ArticleListJsonReader INSTANCE = new ArticleListJsonReader();

    public ArticleListJsonReader() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        try {
            ApiResponse successResponse = (ApiResponse)object;
            Intrinsics.checkNotNullParameter(successResponse, "successResponse");
            Object data = successResponse.data;
            Intrinsics.checkNotNullExpressionValue(data, "successResponse.data");
            // The response data has to be a String; any other type throws ClassCastException here.
            String json = (String)data;
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            // The JSON is encoded as UTF-8 bytes, and Jackson detects that encoding from the byte
            // stream.
            byte[] byteArray = json.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(byteArray, "this as java.lang.String).getBytes(charset)");
            ByteArrayInputStream stream = new ByteArrayInputStream(byteArray);
            // A collection type is built so that each element is read as Article; a bare
            // List.class would give map elements instead.
            JavaType javaType = TypeFactory.defaultInstance().constructCollectionType(List.class, Article.class);
            return (List)JsonMapperProvider.getInstance().readValue(stream, javaType);
        } catch (Throwable throwable) {
            // rethrow never returns, and the leading throw only tells the compiler that this path
            // ends.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast performs no check and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
