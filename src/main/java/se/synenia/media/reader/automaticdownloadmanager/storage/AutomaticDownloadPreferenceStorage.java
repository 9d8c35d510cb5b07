/*
 * Implements AutomaticDownloadStorage with one static Preferences call per method. The state lives
 * in Preferences rather than in this object, so every instance sees the same values.
 */
package se.synenia.media.reader.automaticdownloadmanager.storage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.utils.Preferences;

/**
 * Keeps the automatic download titles in the app's Preferences.
 */
public final class AutomaticDownloadPreferenceStorage implements AutomaticDownloadStorage {
    @NotNull
    @Override
    public List<Integer> getOfflineTitles() {
        // No copy is made here; AutomaticDownloadManagerImpl makes its own HashSet copy.
        return Preferences.getOfflineTitles();
    }

    @Override
    public void setDownloadOfflineTitles(@NotNull List<Integer> titleIds) {
        Preferences.setDownloadOfflineTitles(titleIds);
    }

    @Override
    public boolean getSilentPushUseMobileData() {
        return Preferences.getSilentPushUseMobileData();
    }

    @Override
    public void setSilentPushUseMobileData(boolean useMobileData) {
        Preferences.setSilentPushUseMobileData(useMobileData);
    }
}
