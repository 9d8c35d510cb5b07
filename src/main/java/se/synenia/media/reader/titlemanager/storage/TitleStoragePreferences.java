/*
 * Keeps title state in Android SharedPreferences through RxPreferences wrappers. Favorite ids are
 * an integer set in the app-wide preferences, and the selected title is an int in a private file
 * named by PREFERENCES_NAME. The selection is stored as a raw int where -1 means nothing selected,
 * and getUserTitle and observeUserTitle both convert it through the same helper. The title list is
 * not kept in preferences but handed to StorageUtils.
 */
package se.synenia.media.reader.titlemanager.storage;

import io.reactivex.rxjava3.core.Observable;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.media.reader.utils.rxpreferences.Preference;
import se.synenia.media.reader.utils.rxpreferences.RxPreferences;


public class TitleStoragePreferences implements TitleStorage {
    private static final String PREFERENCES_NAME = "TitleStorage";
    private static final String KEY_USER_SELECTED_TITLE = "UserSelectedTitle";
    private final Preference<Integer> userTitlePref;
    /**
     * Backed by the app-wide preferences from Preferences.getPreferences rather than the
     * TitleStorage file, and defaults to an empty set.
     */
    private Preference<Set<Integer>> favoriteTitlesPref = new RxPreferences(Preferences.getPreferences())
            .getIntegerSet("favorite_titles", new HashSet<Integer>());

    public TitleStoragePreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The default -1 matches the check in convertValueToUserTitleSelection, so a key that was
        // never written reads as NotSelected.
        userTitlePref = new RxPreferences(preferences).getInt(KEY_USER_SELECTED_TITLE, -1);
    }

    @Override
    public Set<Integer> getFavoriteTitles() {
        return favoriteTitlesPref.getValue();
    }

    @Override
    public UserTitleSelection getUserTitle() {
        return convertValueToUserTitleSelection(userTitlePref.getValue());
    }

    @Override
    public void saveTitleList(List<Title> title) throws IOException {
        StorageUtils.saveTitleList(title);
    }

    @Override
    public void setFavoriteTitles(Set<Integer> favoriteTitles) {
        favoriteTitlesPref.setValue(favoriteTitles);
    }

    @Override
    public void setUserTitle(UserTitleSelection selection) {
        // A selection of neither subtype falls through both branches and leaves the stored value
        // unchanged.
        if (selection instanceof UserTitleSelection.NotSelected) {
            userTitlePref.setValue(null);
        }
        else if (selection instanceof UserTitleSelection.SelectedTitle) {
            userTitlePref.setValue(((UserTitleSelection.SelectedTitle) selection).titleId);
        }
    }

    @Override
    public Observable<UserTitleSelection> observeUserTitle() {
        // Each emitted int is mapped to a selection; for example 42 becomes SelectedTitle(42) and
        // -1 becomes NotSelected.
        return userTitlePref.asObservable().map(this::convertValueToUserTitleSelection);
    }

    private UserTitleSelection convertValueToUserTitleSelection(int value) {
        // -1 is the stored default and means no title has been selected
        if (value == -1) {
            return new UserTitleSelection.NotSelected();
        } else {
            return new UserTitleSelection.SelectedTitle(value);
        }
    }

    @Override
    public Observable<Set<Integer>> favoritesStream() {
        return favoriteTitlesPref.asObservable();
    }

}
