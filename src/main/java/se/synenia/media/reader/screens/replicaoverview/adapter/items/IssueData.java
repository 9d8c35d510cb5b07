/*
 * Holds the overview items of one issue together with its loaded flag. The item list is copied
 * when an instance is built or copied and again whenever it is read, so a caller's list and the
 * instance's own list never affect each other.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.IssueIdentifier;

public class IssueData {
    public final IssueIdentifier issueIdentifier;
    private List<OverviewItem> spreads;
    private boolean isLoaded;

    public IssueData(IssueIdentifier issueIdentifier, List<OverviewItem> spreads, boolean isLoaded) {
        this.issueIdentifier = issueIdentifier;
        this.spreads = new ArrayList<>(spreads);
        this.isLoaded = isLoaded;
    }

    /**
     * Returns a copy with the given items and the same issue and loaded flag; the receiver keeps
     * its old list.
     */
    public IssueData setSpreads(List<OverviewItem> spreads) {
        IssueData newData = new IssueData(this);
        newData.spreads = new ArrayList<>(spreads);
        return newData;
    }

    public IssueData(IssueData copy) {
        this.issueIdentifier = copy.issueIdentifier;
        this.spreads = new ArrayList<>(copy.spreads);
        this.isLoaded = copy.isLoaded;
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public List<OverviewItem> getOverviewItems() {
        return new ArrayList<>(spreads);
    }

    public boolean isLoaded() {
        return isLoaded;
    }
}
