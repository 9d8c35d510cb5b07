package se.synenia.media.reader.automaticdownloadmanager.storage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.utils.Preferences;

/**
 * Keeps the automatic download titles in the app's Preferences.
 */
public final class AutomaticDownloadPreferenceStorage implements AutomaticDownloadStorage {
    @Override
    public void setDownloadOfflineTitles(@NotNull List<Integer> titleIds) {
        Preferences.setDownloadOfflineTitles(titleIds);
    }
}
