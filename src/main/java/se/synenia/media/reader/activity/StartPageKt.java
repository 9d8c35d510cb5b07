/*
 * Builds a string checksum from the cached title ids, the start page setting and the favourite
 * ids; a change in any of them usually changes the result.
 */
package se.synenia.media.reader.activity;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.database.TitleCache;


public final class StartPageKt {
    /**
     * Sums the three hash codes with int overflow wrapping, so the result may be negative; a null
     * start page counts the same as an empty one. Example: titleIds [1] gives 32, favourites []
     * give 1 and start page "a" gives 97, so the result is "130".
     */
    private static final String calculateStartPageChecksum(List<Integer> titleIds, @Nullable String startPage, List<Integer> favorites) {
        String hash_str;
        int hash_text = titleIds.hashCode();
        int hash_fav = favorites.hashCode();
        if (startPage == null) {
            hash_str = "";
        } else {
            hash_str = startPage;
        }
        int hash_page = hash_str.hashCode();
        return String.valueOf(hash_text + hash_page + hash_fav);
    }


    @NotNull
    public static final String calculateStartPageWithTitlesChecksum(@Nullable String startPage,
            @NotNull List<Integer> favorites) {
        // Throws if favourites is null; the title ids are taken from TitleCache at each call.
        Intrinsics.checkNotNullParameter(favorites, "favorites");
        List<Integer> titleIds = TitleCache.getTitleIds();
        Intrinsics.checkNotNullExpressionValue(titleIds, "getTitleIds()");
        return StartPageKt.calculateStartPageChecksum(titleIds, startPage, favorites);
    }

}
