/*
 * Keeps the overview items of each issue and the order in which issues are shown, and publishes
 * both as streams. Two BehaviorSubjects hold the current issue data and the order. itemStream
 * combines their latest values into the data sorted by that order, and bookmarkStream derives the
 * distinct bookmarks from it. Each update method reads a copy of the current data, builds a new
 * list and pushes it, so subscribers receive whole new lists. Because both subjects start with
 * empty lists, itemStream emits an empty list as soon as it is subscribed to.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.items;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.utils.ArrayUtils;


public class IssueDataManager {

    private BehaviorSubject<List<IssueIdentifier>> issueOrderSubject = BehaviorSubject.createDefault(new ArrayList<>());
    private BehaviorSubject<List<IssueData>> itemSubject = BehaviorSubject.createDefault(new ArrayList<>());

    public Observable<List<Bookmark>> bookmarkStream;
    public Observable<List<IssueData>> itemStream;

    public IssueDataManager() {
        itemStream = Observable.combineLatest(itemSubject.hide(), issueOrderSubject.hide(), this::sortData);
        bookmarkStream = itemStream.map(this::bookmarksFromItems);
    }

    /**
     * Walks issues in order and their items in order, keeping the first occurrence of each
     * bookmark as judged by its equals, so many spreads sharing one bookmark give a single entry.
     */
    private List<Bookmark> bookmarksFromItems(List<IssueData> data) {
        List<Bookmark> bookmarks = new ArrayList<>();
        for (IssueData issueData : data) {
            List<OverviewItem> issueItems = issueData.getOverviewItems();
            for (OverviewItem overviewItem : issueItems) {
                Bookmark bookmark = overviewItem.getBookmark();
                if (!bookmarks.contains(bookmark)) {
                    bookmarks.add(bookmark);
                }
            }
        }
        return bookmarks;
    }

    private boolean containsIssue(IssueIdentifier issueIdentifier) {
        for (IssueData data : getData()) {
            if (data.issueIdentifier.equals(issueIdentifier)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the issue data is emptied; the issue order is kept and still applies to data pushed
     * later.
     */
    public void clear() {
        itemSubject.onNext(new ArrayList<>());
    }

    public List<Bookmark> getBookmarks() {
        List<IssueData> items = getData();
        List<IssueIdentifier> order = issueOrderSubject.getValue();
        // Sorts here with the current order, so the result matches what bookmarkStream emits for
        // the same state.
        return bookmarksFromItems(sortData(items, order));
    }

    private List<IssueData> getData() {
        return new ArrayList<>(itemSubject.getValue());
    }

    private List<IssueData> sortData(List<IssueData> issueData, List<IssueIdentifier> order) {
        issueData = new ArrayList<>(issueData);
        // Issues are ordered by their index in the order list, and one absent from it gets -1, so
        // it sorts before every listed one; with order [A, B], data [B, C, A] becomes [C, A, B].
        // Collections.sort is stable, so unlisted issues keep their relative order.
        Collections.sort(issueData, (issueData1, issueData2) -> {
            int index2 = order.indexOf(issueData2.issueIdentifier);
            return order.indexOf(issueData1.issueIdentifier) - index2;
        });
        return new ArrayList<>(issueData);
    }

    public boolean isIssueLoaded(IssueIdentifier issueIdentifier) {
        for (IssueData issueData : getData()) {
            if (issueData.issueIdentifier.equals(issueIdentifier)) {
                return issueData.isLoaded();
            }
        }
        return false;
    }

    private List<IssueData> updateDataIfNew(List<IssueData> old, IssueData issueData) {

        // Checks the list passed in, so an issue added earlier in the same batch in
        // updateIssueData(List) is replaced instead of appended again.
        boolean contained = false;
        for (IssueData data : old) {
            if (data.issueIdentifier.equals(issueData.issueIdentifier)) {
                contained = true;
                break;
            }
        }
        // An issue already present goes through pickNewerIssueData, so the list keeps its size and
        // a loaded entry stays; a new issue is appended to the given list itself, which callers
        // take fresh from getData, and sortData places it later.
        if (contained) {
            old = ArrayUtils.convert(old, oldIssueData -> pickNewerIssueData(oldIssueData, issueData));
        } else {
            old.add(issueData);
        }

        return old;
    }

    // Only an entry of the same issue that is not loaded yet is replaced.
    private static IssueData pickNewerIssueData(IssueData oldData, IssueData newData) {
        if (!oldData.isLoaded() && oldData.issueIdentifier.equals(newData.issueIdentifier)) {
            return newData;
        }
        return oldData;
    }

    /**
     * Pushes a new list at once; if the issue is already present and loaded, its entry is left as
     * it is.
     */
    public void updateIssueData(IssueData newData) {
        List<IssueData> updated = updateDataIfNew(getData(), newData);
        itemSubject.onNext(updated);
    }

    /**
     * The whole batch is applied to one working list and emitted once, so subscribers see a single
     * update rather than one per issue.
     */
    public void updateIssueData(List<IssueData> newData) {
        List<IssueData> current = getData();
        for (IssueData issueData : newData) {
            current = updateDataIfNew(current, issueData);
        }
        itemSubject.onNext(current);
    }

    public void updateOrder(List<IssueIdentifier> issueIdentifiers) {
        issueOrderSubject.onNext(new ArrayList<>(issueIdentifiers));
    }

    /**
     * Replaces all issue data, loaded or not, whereas updateIssueData never replaces a loaded
     * entry.
     */
    public void setData(List<IssueData> issueData) {
        itemSubject.onNext(new ArrayList<>(issueData));
    }

    public void setLoadingIndicator(IssueIdentifier identifier, int spreadId, boolean loading) {

        // Builds new IssueData and new items only for the matching issue; every other issue passes
        // through as the same instance.
        List<IssueData> dataWithLoadingIndicator = ArrayUtils.convert(getData(), issueData -> {
            if (!issueData.issueIdentifier.equals(identifier)) {
                return issueData;
            }
            List<OverviewItem> overviewItems = ArrayUtils.convert(issueData.getOverviewItems(), item -> {

                if (item instanceof FirstPageItem) {
                    FirstPageItem firstPageItem = (FirstPageItem) item;
                    // A spreadId of 0 matches every first page of the issue, while spread items
                    // only match their exact id; so setLoadingIndicator(issue, 0, true) marks the
                    // first page as loading but not spreads with other ids.
                    if (spreadId == firstPageItem.getSpreadId() || spreadId == 0) {
                        item = firstPageItem.setLoading(loading);
                    }
                } else if (item instanceof SpreadItem) {
                    SpreadItem spreadItem = (SpreadItem) item;
                    if (spreadId == spreadItem.getSpreadId()) {
                        item = spreadItem.setLoading(loading);
                    }
                }

                return item;
            });

            return issueData.setSpreads(overviewItems);
        });
        itemSubject.onNext(dataWithLoadingIndicator);
    }
}
