/*
 * Wraps the title IDs from a transferred-favorites response in a domain TransferredFavorites
 * object.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import se.synenia.domain.model.TransferredFavorites;
import se.synenia.prenlyapi.api.model.TransferredFavoritesTO;

public final class TransferredFavoritesMapper<T, R> implements Function {
    public static final TransferredFavoritesMapper INSTANCE = new TransferredFavoritesMapper<>();

    @Override
    public final Object apply(Object object) {
        TransferredFavoritesTO response = (TransferredFavoritesTO)object;
        Intrinsics.checkNotNullParameter(response, "response");
        // The ID list is passed through as it is, with no filtering or null check of its own.
        return new TransferredFavorites(response.getTitleIds());
    }
}
