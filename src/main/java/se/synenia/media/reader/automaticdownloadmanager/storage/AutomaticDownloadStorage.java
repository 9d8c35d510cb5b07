/*
 * Abstracts where the automatic download state lives, with one getter and setter pair for each of
 * the two values.
 */
package se.synenia.media.reader.automaticdownloadmanager.storage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The titles chosen for automatic download, and whether their downloads may use mobile data.
 */
public interface AutomaticDownloadStorage {
    @NotNull
    List<Integer> getOfflineTitles();

    void setDownloadOfflineTitles(@NotNull List<Integer> titleIds);

    boolean getSilentPushUseMobileData();

    void setSilentPushUseMobileData(boolean useMobileData);
}
