/*
 * Finds the ids in a favorite transfer list's previous list that are missing from its current
 * list, and reports whether there are any.
 */
package se.synenia.media.reader.titlemanager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.FavoriteTransferList;

import kotlin.collections.CollectionsKt;

public final class TitleManagerKt {
    // Titles that were favorites before the transfer but are not among the current ones
    @NotNull
    public static final List<Integer> getNewFavorites(@NotNull FavoriteTransferList transferList) {
        Iterable previousTitleIds = transferList.getPreviousTitleIds();
        List<Integer> currentTitleIds = transferList.getCurrentTitleIds();
        // The current ids go into a hash set so each lookup is fast; duplicates in the previous
        // list are kept.
        Collection currentIds = CollectionsKt.toHashSet(currentTitleIds);
        List newFavorites;
        // An empty current set returns a copy of the previous ids, which is the same result the
        // loop would give.
        if (currentIds.isEmpty()) {
            newFavorites = CollectionsKt.toList(previousTitleIds);
        } else {
            ArrayList remaining = new ArrayList<>();
            // For example, previous [4,7,4,9] and current [7] give [4,4,9].
            for (Object titleId : previousTitleIds) {
                if (!currentIds.contains(titleId)) {
                    remaining.add(titleId);
                }
            }
            newFavorites = remaining;
        }
        return newFavorites;
    }

    public static final boolean hasNewFavorites(@NotNull FavoriteTransferList transferList) {
        // Builds the full list and then checks whether it is empty.
        return !getNewFavorites(transferList).isEmpty();
    }
}
