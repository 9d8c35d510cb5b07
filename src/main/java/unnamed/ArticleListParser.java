/*
 * Turns an ApiResponse whose data is a JSON array string into a List of Article. It encodes the
 * string as UTF-8 and reads it with the JsonMapperProvider mapper against a List-of-Article type.
 * Checked exceptions from Jackson escape unwrapped through rethrow.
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

public final class ArticleListParser
extends Lambda
implements Function1 {
    public static final ArticleListParser INSTANCE = new ArticleListParser();

    public ArticleListParser() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        try {
            ApiResponse successResponse = (ApiResponse)object;
            Intrinsics.checkNotNullParameter(successResponse, "successResponse");
            Object data = successResponse.data;
            Intrinsics.checkNotNullExpressionValue(data, "successResponse.data");
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            // A non-String data value throws ClassCastException before any parsing starts.
            byte[] byteArray = ((String)data).getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(byteArray, "this as java.lang.String).getBytes(charset)");
            ByteArrayInputStream bytes = new ByteArrayInputStream(byteArray);
            // Without this typed collection, Jackson would fill the list with maps instead of
            // Article objects.
            JavaType javaType = TypeFactory.defaultInstance().constructCollectionType(List.class, Article.class);
            return (List)JsonMapperProvider.getInstance().readValue(bytes, javaType);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure this cast is never checked, so the caller sees the exact exception
        // Jackson threw.
        throw (T) thrown;
    }
}
