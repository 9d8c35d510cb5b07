/*
 * Implements the title API by passing each call to the Repository given at construction and
 * turning the repository's result into an Observable with toObservable. Only the title request
 * builds parameters first: it sets a preferred title id when the selection names a title, and
 * otherwise sends the builder's defaults. No other state is kept.
 */
package se.synenia.media.reader.titlemanager.api;

import io.reactivex.rxjava3.core.Observable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.FavoriteTransferList;
import se.synenia.domain.model.Repository;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TransferredFavorites;
import se.synenia.domain.model.net.DataResult;
import se.synenia.domain.model.net.jsonrpc.TitlesRequestParams;
import se.synenia.media.reader.api.rest.response.EmptyResponse;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;


public final class TitleApiImpl implements TitleApi {
    @NotNull
    private final Repository repository;

    public TitleApiImpl(@NotNull Repository repository) {
        this.repository = repository;
    }

    @Override
    @NotNull
    public Observable<DataResult<List<Title>>> requestTitlesObservable(@NotNull UserTitleSelection titleSelection) {

        // Any selection that is not SelectedTitle, such as NotSelected, leaves the preferred title
        // unset, so the request carries no preference.
        TitlesRequestParams.Builder builder = new TitlesRequestParams.Builder();
        if (titleSelection instanceof UserTitleSelection.SelectedTitle) {
            builder.setPreferredTitleId(((UserTitleSelection.SelectedTitle) titleSelection).titleId);
        }
        TitlesRequestParams requestParams = builder.build();
        return this.repository.requestTitles(requestParams).toObservable();
    }

    @Override
    @NotNull
    public Observable<DataResult<EmptyResponse>> addFavoriteRequest(int titleId) {
        // The title id goes to the repository as is; no range or existence check happens here.
        return this.repository.addFavorites(titleId).toObservable();
    }

    @Override
    @NotNull
    public Observable<DataResult<EmptyResponse>> removeFavoriteRequest(int titleId) {
        return this.repository.removeFavorites(titleId).toObservable();
    }

    @Override
    @NotNull
    public Observable<DataResult<FavoriteTransferList>> requestTitleTransferList() {
        return this.repository.requestTitleTransferList().toObservable();
    }

    @Override
    @NotNull
    public Observable<DataResult<TransferredFavorites>> transferFavoriteTitles() {
        return this.repository.transferFavorites().toObservable();
    }
}
