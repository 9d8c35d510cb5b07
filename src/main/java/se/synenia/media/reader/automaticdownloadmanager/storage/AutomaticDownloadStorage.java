package se.synenia.media.reader.automaticdownloadmanager.storage;

import java.util.List;

public interface AutomaticDownloadStorage {
    List<Integer> getOfflineTitles();

    void setDownloadOfflineTitles(List<Integer> offlineTitles);

    boolean getSilentPushUseMobileData();

    void setSilentPushUseMobileData(boolean useMobileData);
}
