/*
 * Manages which titles download automatically and whether those downloads may use mobile data.
 * Registering stores a set of titles, unregistering clears it, and syncing replaces it with the
 * preselected titles.
 */
package se.synenia.media.reader.automaticdownloadmanager;

import java.util.Set;

public interface AutomaticDownloadManager {
    /** The ids of the titles downloaded automatically; a new set the caller may change. */
    Set<Integer> getOfflineTitles();

    void registerAutomaticDownload(Set<Integer> titleIds);

    void unregisterAutomaticDownload();

    boolean getSilentPushUseMobileData();

    void setSilentPushUseMobileData(boolean useMobileData);

    /** Selects the titles that the server preselects for automatic downloads. */
    void syncWithPreselected();
}
