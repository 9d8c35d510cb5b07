/*
 * Pairs an AutomaticDownloadStorage with the push dispatcher. The stored id list is the saved
 * choice, and register and unregister also update the silent-push registration to match it.
 * syncWithPreselected rewrites only the stored list and leaves the push registration as it was.
 */
package se.synenia.media.reader.automaticdownloadmanager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadStorage;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.pushmessages.PushDispatcherInstanceHolder;
import se.synenia.media.reader.pushmessages.PushMessagesDispatcher;
import se.synenia.media.reader.utils.RepositoryFactory;

/**
 * Keeps the titles chosen for automatic download and registers them for the silent pushes that
 * start those downloads.
 */
public class AutomaticDownloadManagerImpl implements AutomaticDownloadManager {
    private final AutomaticDownloadStorage storage;

    public AutomaticDownloadManagerImpl(AutomaticDownloadStorage storage) {
        this.storage = storage;
    }

    @Override
    public Set<Integer> getOfflineTitles() {
        // Copying into a HashSet also drops any duplicate ids the stored list may hold.
        return new HashSet<>(storage.getOfflineTitles());
    }

    @Override
    public void registerAutomaticDownload(Set<Integer> titleIds) {
        // Storage is written before the dispatcher is called, so the choice is kept even if
        // registration throws afterward.
        storage.setDownloadOfflineTitles(new ArrayList<>(titleIds));
        pushMessagesDispatcher().registerForSilentPushes(titleIds);
    }

    @Override
    public void unregisterAutomaticDownload() {
        // An empty list, not null, marks that no titles are chosen.
        storage.setDownloadOfflineTitles(new ArrayList<>());
        pushMessagesDispatcher().unRegisterFromSilentPushes();
    }

    @Override
    public boolean getSilentPushUseMobileData() {
        return storage.getSilentPushUseMobileData();
    }

    @Override
    public void setSilentPushUseMobileData(boolean useMobileData) {
        storage.setSilentPushUseMobileData(useMobileData);
    }

    @Override
    public void syncWithPreselected() {
        Set<Integer> preselected = new HashSet<>();
        for (Title title : TitleCache.getTitles().values()) {
            // A title counts only if it is both preselected and visible in automatic downloads;
            // for example, a preselected but hidden title is skipped.
            if (title.getPreselectedInAutomaticDownloads() && title.isVisibleInAutomaticDownloads()) {
                preselected.add(title.getId());
            }
        }
        storage.setDownloadOfflineTitles(new ArrayList<>(preselected));
    }

    private static PushMessagesDispatcher pushMessagesDispatcher() {
        // Fetched anew on every call, with a repository from RepositoryFactory.
        return PushDispatcherInstanceHolder.Companion.pushMessagesDispatcher(RepositoryFactory.INSTANCE.obtainRepo());
    }
}
