/*
 * Stores the user's favorite title ids through the FavoriteTitlesStorage interface by passing each
 * list to Preferences. A single shared instance is exposed, and the class also opens a private
 * SharedPreferences file when it is first loaded.
 */
package se.synenia.media.reader.utils;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

import unnamed.FavoriteTitlesStorage;

public final class RepositoryTitleStorageUtilsProvider implements FavoriteTitlesStorage {
    @NotNull
    private static final String PREFERENCES_NAME = "favorite_titles";

    @NotNull
    public static final RepositoryTitleStorageUtilsProvider INSTANCE = new RepositoryTitleStorageUtilsProvider();

    /**
     * Initialised when the class loads, so SyneniaReaderApplication.getContext() must already
     * return a context the first time INSTANCE or any member is touched.
     */
    @Nullable
    private static SharedPreferences preferences = SyneniaReaderApplication.getContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

    private RepositoryTitleStorageUtilsProvider() {
    }

    @Override // unnamed.FavoriteTitlesStorage
    public void setLocalFavorites(@NotNull List<Integer> titleIds) {
        // A null list throws NullPointerException naming titleIds before Preferences is reached.
        Intrinsics.checkNotNullParameter(titleIds, "titleIds");
        Preferences.setFavoriteTitles(titleIds);
    }
}
