/*
 * Wraps a title transfer response in a FavoriteTransferList holding the previous and current title
 * ID lists.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import se.synenia.domain.model.FavoriteTransferList;
import se.synenia.prenlyapi.api.model.TitleTransferListTO;

public final class FavoriteTransferListMapper<T, R> implements Function {
    public static final FavoriteTransferListMapper INSTANCE = new FavoriteTransferListMapper<>();

    @Override
    public final Object apply(Object object) {
        TitleTransferListTO response = (TitleTransferListTO)object;
        Intrinsics.checkNotNullParameter(response, "response");
        // The previous IDs go first and the current IDs second, matching the constructor order;
        // the lists are handed over as received.
        return new FavoriteTransferList(response.getPreviousTitleIds(), response.getCurrentTitleIds());
    }
}
