package se.synenia.domain.model;

/**
 * A page of an issue together with its index in the page list.
 */
public class PageInfo {
    private final Page page;
    private final int position;

    public PageInfo(Page page, int position) {
        this.page = page;
        this.position = position;
    }

    public Page getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }
}
