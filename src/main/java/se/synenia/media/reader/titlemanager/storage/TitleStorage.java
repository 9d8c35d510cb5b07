/*
 * Declares local storage for the user's favorite title ids, the selected title and the title list,
 * with Observable streams of favorites and selection so callers can react to later changes.
 */
package se.synenia.media.reader.titlemanager.storage;

import io.reactivex.rxjava3.core.Observable;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;


public interface TitleStorage {

    Set<Integer> getFavoriteTitles();

    void saveTitleList(List<Title> title) throws IOException;

    void setFavoriteTitles(Set<Integer> favoriteTitles);

    UserTitleSelection getUserTitle();

    void setUserTitle(UserTitleSelection titleId);

    Observable<Set<Integer>> favoritesStream();

    Observable<UserTitleSelection> observeUserTitle();
}
