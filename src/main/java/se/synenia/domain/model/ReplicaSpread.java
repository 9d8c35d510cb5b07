/*
 * Describes a replica spread read from JSON: a page range, a declared page count and an ordered
 * list of pages. Left and right pages are chosen by the parity of firstPageNumber, so a spread
 * starting on an odd page has no left page. getNumberOfPages bounds the declared count by the list
 * length, and the side and image lookups use it.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplicaSpread implements Serializable {

    @JsonProperty("first_page_no")
    private int firstPageNumber;

    @JsonProperty("id")
    private int id;

    @JsonProperty("last_page_no")
    private int lastPageNumber;

    @JsonProperty("num_pages")
    private int pageCount;

    @JsonProperty("pages")
    private List<ReplicaPage> pages;

    @JsonProperty("part")
    private String part;

    @JsonProperty("part_slug")
    private String partSlug;


    /**
     * Even first pages sit on the left. For example, first 2 gives pages[0] on the left and
     * pages[1] on the right, while first 3 gives no left page.
     */
    public ReplicaPage getLeftPage() {
        if (getNumberOfPages() > 0 && firstPageNumber % 2 == 0) {
            return pages.get(0);
        }
        return null;
    }

    public Media getLeftPageImageMedia() {
        ReplicaPage rPage = getLeftPage();
        if (rPage == null)
            return null;

        return rPage.getImageMedia();
    }

    /**
     * Bounds are checked against the list length rather than pageCount, so out-of-range positions
     * return null instead of throwing.
     */
    public ReplicaPage getPageByPosition(int position) {
        if (position < 0 || position >= pages.size())
            return null;

        return pages.get(position);
    }

    /**
     * For example, 4 and 4 give "4", while 4 and 5 give "4-5".
     */
    public String getPageRangeString() {
        if (firstPageNumber == lastPageNumber) {
            return "" + firstPageNumber;
        }
        else {
            return firstPageNumber + "-" + lastPageNumber;
        }
    }

    /**
     * Returns a copy, and an empty list when pages is null, so callers may modify the result
     * freely.
     */
    @SuppressWarnings("WeakerAccess")
    public List<ReplicaPage> getPages() {
        if (pages == null)
            return new ArrayList<>();

        return new ArrayList<>(pages);
    }

    public ReplicaPage getRightPage() {
        if (getNumberOfPages() == 0)
            return null;

        // With an even first page, index 0 is the left page and the right page is index 1;
        // otherwise the spread starts on the right page at index 0.
        final int pageIndex = (firstPageNumber % 2 == 0) ? 1 : 0;
        if (pageIndex < getNumberOfPages()) {
            return pages.get(pageIndex);
        }
        return null;
    }

    public Media getRightPageImageMedia() {
        ReplicaPage rPage = getRightPage();
        if (rPage == null)
            return null;

        return rPage.getImageMedia();
    }

	@Override
	public String toString() {
        if (firstPageNumber == lastPageNumber) {
            return "ReplicaSpread " + firstPageNumber;
        }
        else {
            return "ReplicaSpread " + firstPageNumber + "-" + lastPageNumber;
        }
	}

	@SuppressWarnings("WeakerAccess")
	public boolean containsPage(ReplicaPage page) {
        return pages.contains(page);
    }

    public int getFirstPageNumber() {
        return firstPageNumber;
    }

    public int getId() {
        return id;
    }

	public int getLastPageNumber() {
		return lastPageNumber;
	}

    /**
     * Takes the smaller of the declared count and the list size. For example, pageCount 2 with one
     * page gives 1, so getRightPage returns null instead of reading past the list.
     */
    @SuppressWarnings("WeakerAccess")
	public int getNumberOfPages() {
        return Math.min(pageCount, pages.size());
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getPart() {
        return part;
    }

    public String getPartSlug() {
        return partSlug;
    }

    @SuppressWarnings("unused")
	public int indexOf(ReplicaPage page) {
		return pages.indexOf(page);
	}

    public void setFirstPageNumber(int first) { firstPageNumber = first; }
    public void setLastPageNumber(int last) { lastPageNumber = last; }
    public void setPageCount(int count) { pageCount = count; }
    /**
     * Copies the list, so later changes to pgs do not affect the spread.
     */
    public void setPages(List<ReplicaPage> pgs) { pages = new ArrayList<>(pgs); }
    public void setPart(String p) { part = p; }
}
