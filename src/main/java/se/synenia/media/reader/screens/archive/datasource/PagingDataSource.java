/*
 * Pages a backend into a stream of immutable SearchResult snapshots, which a BehaviorSubject
 * pushes to subscribers of pageStream. loadNext picks a page number: the first failed page, or
 * else the count of pages held. It publishes a loading placeholder for that number, then runs the
 * subclass's loadPage on the RxJava io scheduler. The callback replaces the placeholder with a
 * loaded page or a failed page. Each snapshot is rebuilt by SearchResult.addPage, whose
 * constructor derives the loading, finished and failure flags from the pages.
 */
package se.synenia.media.reader.screens.archive.datasource;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import se.synenia.media.reader.event.net.NoInternetCause;
import se.synenia.media.reader.utils.ConnectivityUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import unnamed.AppLogger;

@SuppressWarnings("WeakerAccess")
public abstract class PagingDataSource<T> {

    private static final String TAG = "PagingDataSource";

    public Observable<SearchResult<T>> pageStream;

    /**
     * requestId() is called here, during superclass construction, before any subclass constructor
     * has assigned its fields.
     */
    private final BehaviorSubject<SearchResult<T>> pageSubject = BehaviorSubject.createDefault(new SearchResult<>(requestId()));

    public final int pageSize;

    public PagingDataSource(int pageSize) {
        // hide() exposes the subject only as an Observable, so outside code can read snapshots but
        // cannot emit them.
        pageStream = pageSubject.hide();
        this.pageSize = pageSize;
    }

    public interface LoadPageCallback<T> {
        void onError(Throwable e);

        void onResult(int totalCount, List<T> items);
    }

    public abstract void loadPage(int startAt, LoadPageCallback<T> callback);

    public abstract long requestId();

    /**
     * Read-modify-write of the current snapshot. The given totalCount becomes the new totalEntries
     * even when it is -1, which marks the total as unknown again.
     */
    public void addPage(int totalCount, Page<T> page) {
        SearchResult<T> result = pageSubject.getValue();
        pageSubject.onNext(result.addPage(totalCount, page));
    }

    public void loadNext() {
        SearchResult<T> result = pageSubject.getValue();

        // The loading placeholder is published before the background work is scheduled, so a
        // second call made while a page is in flight returns here.
        if (result.isLoading) {
            return;
        }

        // For example, with pageSize 30 and pages 0 and 1 loaded, page 2 is chosen and the offset
        // is 60. If page 1 had failed, page 1 is chosen, the offset is 30, and its placeholder
        // replaces the failed page.
        int newPageNr = getPageToLoad(result);
        int offset = pageSize * newPageNr;

        addPage(-1, Page.createLoading(newPageNr));

        // The callbacks run on the io thread, so the following snapshots are emitted to
        // subscribers from that thread.
        Schedulers.io().scheduleDirect(() -> loadNextPage(offset, newPageNr));
    }

    private void loadNextPage(int offset, int newPageNr) {
        loadPage(offset, new LoadPageCallback<T>() {
            @Override
            public void onResult(int totalCount, List<T> items) {
                // A page counts as last when it holds fewer or more items than pageSize. With
                // pageSize 30, a reply of 12 items finishes the result. A final reply of exactly
                // 30 items takes one more, empty load before isFinished is set.
                Page<T> page = new Page<>(
                        newPageNr,
                        items,
                        false,
                        items.size() != pageSize,
                        false,
                        null);

                addPage(totalCount, page);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.instance.error(e, "failed to load page", new Object[0]);
                final NoInternetCause noInternetCause;
                // Splits the failure cause by current connectivity: connected means the server
                // could not be reached, otherwise there is no internet.
                if (ConnectivityUtils.isConnectedToInternet()) {
                    noInternetCause = NoInternetCause.UNREACHABLE_SERVER;
                } else {
                    noInternetCause = NoInternetCause.NO_INTERNET;
                }
                // The failed page takes over the loading page's number, which clears isLoading and
                // makes getPageToLoad retry this page next time.
                addPage(-1, Page.createFailedLoading(newPageNr, noInternetCause));
            }
        });
    }

    /**
     * Pages are kept sorted by number, so this returns the lowest failed page. Otherwise the page
     * count serves as the next page number, which assumes the pages run 0 to n-1 without gaps.
     */
    private int getPageToLoad(SearchResult<T> result) {
        for (Page<T> page : result.pages) {
            if (page.failedLoading) {
                return page.pageNr;
            }
        }
        return result.getSize();
    }

    @SuppressWarnings("unused")
    public static class SearchResult<T> {

        /**
         * Sentinel value of totalEntries for a total that has not been reported.
         */
        public static int TOTAL_ENTRIES_UNKNOWN = -1;

        public final int totalEntries;
        public final long requestId;

        private List<Page<T>> pages;

        public final boolean isLoading;

        public final boolean isFinished;

        public final boolean isFailedLoadingLastPage;

        public final NoInternetCause errorLoadingLastPage;

        public SearchResult(long requestId) {
            this(requestId, TOTAL_ENTRIES_UNKNOWN, new ArrayList<>());
        }

        public SearchResult(long requestId, List<Page<T>> pages) {
            this(requestId, TOTAL_ENTRIES_UNKNOWN, pages);
        }

        public SearchResult(long requestId, int totalEntries, List<Page<T>> pages) {
            this.totalEntries = totalEntries;
            this.requestId = requestId;
            this.pages = new ArrayList<>(pages);

            boolean anyIsLoading = false;
            boolean anyIsLastPage = false;
            boolean anyIsFailedLoading = false;
            NoInternetCause errorLoadingLastPage = null;
            // Each flag is true if any page has it. errorLoadingLastPage takes the cause of the
            // last page, in list order, that has a non-null error. The failure flag follows
            // errorWhileLoading, not failedLoading.
            for (Page page : pages) {
                if (page.isLoading) {
                    anyIsLoading = true;
                }
                if (page.isLastPage) {
                    anyIsLastPage = true;
                }
                if (nonNull(page.errorWhileLoading)) {
                    errorLoadingLastPage = page.errorWhileLoading;
                    anyIsFailedLoading = true;
                }
            }

            this.isLoading = anyIsLoading;
            this.isFinished = anyIsLastPage;
            this.isFailedLoadingLastPage = anyIsFailedLoading;
            this.errorLoadingLastPage = errorLoadingLastPage;
        }

        public boolean isTotalEntriesExists() {
            return totalEntries != TOTAL_ENTRIES_UNKNOWN;
        }

        // Sort according to page number and use the incoming totalEntries
        public SearchResult<T> addPage(int totalCount, Page<T> page) {
            // Builds a new list rather than changing this snapshot. A page with the same number is
            // removed before the new page is added, so each page number appears at most once.
            List<Page<T>> newPages = new ArrayList<>(pages);
            Page<T> existingPage = null;
            for (Page<T> p : pages) {
                if (p.pageNr == page.pageNr) {
                    existingPage = p;
                    break;
                }
            }

            if (nonNull(existingPage)) {
                newPages.remove(existingPage);
            }

            newPages.add(page);
            // Sorting keeps items in page order, whatever order the pages arrived in.
            Collections.sort(newPages, (first, second) -> first.pageNr - second.pageNr);

            // totalEntries is taken from the argument, not carried over from this snapshot.
            return new SearchResult<>(this.requestId, totalCount, newPages);
        }

        /**
         * Joins the items of all pages in page order. Loading and failed placeholders have empty
         * lists and add nothing.
         */
        public List<T> getItems() {
            List<T> result = new ArrayList<>();
            for (Page<T> p : pages) {
                result.addAll(p.items);
            }

            return result;
        }

        /**
         * Counts pages, including loading and failed placeholders, not items.
         */
        public int getSize() {
            return pages.size();
        }

        public int getItemsSize() {
            int size = 0;
            for (Page<T> p : pages) {
                size += p.items.size();
            }

            return size;
        }

        @Override
        public String toString() {
            return "SearchResult{" +
                    "pages=" + pages +
                    ", isFinished=" + isFinished +
                    ", isLoading=" + isLoading +
                    ", isFailedLoadingLastPage=" + isFailedLoadingLastPage +
                    ", totalEntries=" + totalEntries +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (isNull(o) || getClass() != o.getClass()) return false;
            SearchResult<?> that = (SearchResult<?>) o;
            // requestId and errorLoadingLastPage are left out of equality, so two results that
            // differ only in those fields compare equal.
            return isFinished == that.isFinished &&
                    isLoading == that.isLoading &&
                    isFailedLoadingLastPage == that.isFailedLoadingLastPage &&
                    totalEntries == that.totalEntries &&
                    Objects.equals(pages, that.pages);
        }

        @Override
        public int hashCode() {
            return Objects.hash(pages, isFinished, isLoading, isFailedLoadingLastPage, totalEntries);
        }

        /**
         * Converts every page's items, keeping the same requestId and totalEntries.
         */
        public <E> SearchResult<E> mapItems(ItemConverter<T, E> itemConverter) {
            List<Page<E>> newPages = new ArrayList<>();
            for (Page<T> page : pages) {
                newPages.add(page.map(itemConverter));
            }

            return new SearchResult<>(requestId, totalEntries, newPages);
        }
    }

    public interface ItemConverter<E, T> {
        T map(E item);
    }

    public static class Page<T> {

        public final int pageNr;
        private final List<T> items;
        public final boolean isLastPage;
        public final boolean isLoading;
        public final boolean failedLoading;
        private final NoInternetCause errorWhileLoading;

        @Override
        public String toString() {
            return "Page{" +
                    "pageNr=" + pageNr +
                    ", isLastPage=" + isLastPage +
                    ", isLoading=" + isLoading +
                    ", failedLoading=" + failedLoading +
                    ", items=" + items +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (isNull(o) || getClass() != o.getClass()) return false;
            Page<?> page = (Page<?>) o;
            // errorWhileLoading is left out of equality and hashCode.
            return pageNr == page.pageNr &&
                    isLastPage == page.isLastPage &&
                    isLoading == page.isLoading &&
                    failedLoading == page.failedLoading &&
                    Objects.equals(items, page.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(pageNr, isLastPage, isLoading, failedLoading, items);
        }

        public Page(int pageNr, List<T> items, boolean isLoading, boolean isLastPage, boolean failedLoading,
                    NoInternetCause errorWhileLoading) {
            this.pageNr = pageNr;
            // The list is stored as given. getItems hands out a copy, so callers cannot change the
            // page through it.
            this.items = items;
            this.isLastPage = isLastPage;
            this.isLoading = isLoading;
            this.failedLoading = failedLoading;
            this.errorWhileLoading = errorWhileLoading;
        }

        public <E> Page<E> map(ItemConverter<T, E> itemConverter) {
            List<E> newItems = new ArrayList<>();
            for (T item : items) {
                newItems.add(itemConverter.map(item));
            }

            // The error cause is carried over to the mapped page, so a mapped result keeps its
            // errorLoadingLastPage along with failedLoading.
            return new Page<>(pageNr, newItems, isLoading, isLastPage, failedLoading, errorWhileLoading);
        }

        public List<T> getItems() {
            return new ArrayList<>(this.items);
        }

        public NoInternetCause getErrorWhileLoading() {
            return this.errorWhileLoading;
        }

        public static <T> Page<T> createLoading(int pageNr) {
            return new Page<>(pageNr, new ArrayList<>(), true, false, false, null);
        }

        public static <T> Page<T> createFailedLoading(int pageNr, NoInternetCause errorWhileLoading) {
            return new Page<>(pageNr, new ArrayList<>(), false, false, true, errorWhileLoading);
        }
    }

}
