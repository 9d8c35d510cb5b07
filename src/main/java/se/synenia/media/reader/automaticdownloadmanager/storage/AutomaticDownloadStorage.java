package se.synenia.media.reader.automaticdownloadmanager.storage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The titles chosen for automatic download.
 */
public interface AutomaticDownloadStorage {
    void setDownloadOfflineTitles(@NotNull List<Integer> titleIds);
}
