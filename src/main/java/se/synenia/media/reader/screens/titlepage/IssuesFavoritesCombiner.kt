/*
 * RxJava Function4 combiner that packs the latest titles result, favorite titles, local-database
 * flag and archive item data into one IssuesFavoritesTitles value, so the view model can handle
 * them as a single update.
 */
package se.synenia.media.reader.screens.titlepage

import se.synenia.domain.model.Title
import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.screens.archive.models.ArchiveItemData
import se.synenia.media.reader.titlemanager.TitleManager

import io.reactivex.rxjava3.functions.Function4

/**
 * It is a stateless object, so one instance serves every combine. The parameter order must match
 * the order of the combined sources.
 */
object IssuesFavoritesCombiner: Function4<DataResult<List<Title>>, TitleManager.FavoriteTitles, Boolean, ArchiveItemData, TitlePageViewModel.IssuesFavoritesTitles> {
     override fun apply(
        titles: DataResult<List<Title>>,
        favorites: TitleManager.FavoriteTitles,
        fromLocalDb: Boolean,
        items: ArchiveItemData
    ): TitlePageViewModel.IssuesFavoritesTitles {
        // Each value passes straight through in declaration order, with no filtering or
        // transformation.
        return TitlePageViewModel.IssuesFavoritesTitles(
            titles,
            favorites,
            fromLocalDb,
            items
        )
    }
}
