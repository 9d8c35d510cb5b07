/*
 * Holds the title groups of chosen types taken from TitleCache and refreshes them when a
 * TitleGroupsUpdatedEvent arrives. It posts TitleGroupDataSourceUpdatedEvent only when the groups'
 * title ids changed. It registers itself on the bus when built, so the owner must call
 * unregisterOnEventBus to stop receiving events.
 */
package se.synenia.media.reader.database;

import java.util.Collections;
import java.util.List;

import se.synenia.domain.model.TitleGroup;
import se.synenia.media.reader.event.TitleGroupDataSourceUpdatedEvent;
import se.synenia.media.reader.thread.EventBus;

public class TitleGroupDataSource {

    public List<TitleGroup> titleGroups;
    private List<TitleGroup.GroupType> groupTypes;

    public TitleGroupDataSource(List<TitleGroup.GroupType> groupTypes) {
        this.groupTypes = groupTypes;
        titleGroups = TitleCache.getGroups(groupTypes);
        registerOnEventBus();
    }

    private void registerOnEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            // Registration failures are ignored
        }
    }

    /**
     * Groups are compared by position, so reordered groups count as different. Each pair's title
     * id lists are sorted in place first, so the order of ids within a group does not matter.
     */
    private boolean titleGroupsEqual(List<TitleGroup> g1, List<TitleGroup> g2) {
        if (g1.size() != g2.size()) return false;

        for (int i = 0; i < g1.size(); i++) {
            List<Integer> t1 = g1.get(i).getTitleIds();
            List<Integer> t2 = g2.get(i).getTitleIds();
            Collections.sort(t1);
            Collections.sort(t2);
            if (t1.size() != t2.size()) return false;
            for (int j = 0;j < t1.size(); j++) {
                if (!t1.get(j).equals(t2.get(j))) {
                    return false;
                }
            }
        }
        // FIXME: Compare more than just the title ids
        return true;
    }

    /**
     * For example, if the new groups hold the same ids in a different order within each group, the
     * method returns without posting.
     */
    public void onEventMainThread(TitleGroupsUpdatedEvent event) {
        List<TitleGroup> newGroups = TitleCache.getGroups(groupTypes);
        if (titleGroupsEqual(titleGroups, newGroups)) {
            return;
        }
        titleGroups = newGroups;
        TitleGroupDataSourceUpdatedEvent.post(this);
    }

    public void unregisterOnEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public List<TitleGroup> getTitleGroups() {
        return titleGroups;
    }
}
