/*
 * Declares the network calls for titles and favorites, each returning an RxJava Observable of a
 * DataResult: fetching titles for a user's selection, adding or removing one favorite by title id,
 * and requesting or performing a favorites transfer.
 */
package se.synenia.media.reader.titlemanager.api;

import io.reactivex.rxjava3.core.Observable;
import java.util.List;

import se.synenia.domain.model.FavoriteTransferList;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TransferredFavorites;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.api.rest.response.EmptyResponse;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;


public interface TitleApi {

    Observable<DataResult<List<Title>>> requestTitlesObservable(UserTitleSelection titleSelection);

    Observable<DataResult<EmptyResponse>> addFavoriteRequest(int titleId);

    Observable<DataResult<EmptyResponse>> removeFavoriteRequest(int titleId);

    Observable<DataResult<FavoriteTransferList>> requestTitleTransferList();

    Observable<DataResult<TransferredFavorites>> transferFavoriteTitles();
}
