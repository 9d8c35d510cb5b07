/*
 * Builds the navigation model for a replica issue: one Item per page, one per spread, and trailing
 * attachment Items that group insert issues into buckets. The constructor collects the pages and
 * spreads and lets singlePageMode choose which list forms the item sequence. It then fills two
 * arrays that translate between page and spread positions and appends the attachment items after
 * the firstAttachmentItem boundary. The lookup methods convert among item, page, spread and
 * attachment positions through those arrays and that boundary, giving -1 or 0 for inputs outside
 * their range.
 */
package se.synenia.media.reader.adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.media.reader.utils.ArrayUtils;

/**
 * Maps replica pages, spreads and attachment buckets to adapter positions.
 */
@SuppressWarnings("deprecation")
public class ReplicaAdapter {
    private static final String TAG = "ReplicaAdapter";
    /**
     * INVALID describes an Item with no page, no spread and no attachment lists.
     */
    public enum ItemType { INVALID, PAGE, SPREAD, ATTACHMENT }

    /**
     * One navigable entry: a page that also carries its spread, a spread alone, or an attachment
     * item holding up to two buckets of insert issues.
     */
    public static class Item {
        public final Issue contextIssue;
        public final Issue sourceIssue;
        public final int position;
        public final int sourcePosition;
        public final ReplicaPage page;
        public final ReplicaSpread spread;
        public final List<InsertIssue> attachments1;
        public final List<InsertIssue> attachments2;

        public Item(Issue contextIssue, Issue sourceIssue, ReplicaSpread spread, int position, int sourcePosition) {
            this(contextIssue, sourceIssue, null, spread, position, sourcePosition);
        }

        /**
         * Page items receive both the page and its enclosing spread, so isSpread is true for them
         * as well.
         */
        public Item(Issue contextIssue, Issue sourceIssue, ReplicaPage page, ReplicaSpread spread, int position, int sourcePosition) {
            this.contextIssue = contextIssue;
            this.sourceIssue = sourceIssue;
            this.page = page;
            this.spread = spread;
            this.attachments1 = null;
            this.attachments2 = null;
            this.position = position;
            this.sourcePosition = sourcePosition;
        }

        /**
         * Attachment items copy both bucket lists and have no page or spread; sourcePosition is
         * fixed at 0.
         */
        public Item(Issue contextIssue, Issue sourceIssue, List<InsertIssue> attachments1, List<InsertIssue> attachments2, int position) {
            this.contextIssue = contextIssue;
            this.sourceIssue = sourceIssue;
            this.page = null;
            this.spread = null;
            this.attachments1 = new ArrayList<>();
            this.attachments2 = new ArrayList<>();
            this.attachments1.addAll(attachments1);
            this.attachments2.addAll(attachments2);
            this.position = position;
            this.sourcePosition = 0;
        }

        public Issue getContextIssue() {
            return contextIssue;
        }

        public Issue getSourceIssue() {
            return sourceIssue;
        }

        public boolean isPage() {
            return page != null;
        }

        public boolean isSpread() {
            return spread != null;
        }

        /**
         * True only for attachment items, since the other constructors set both lists to null.
         */
        public boolean isAttachment() {
            return attachments1 != null || attachments2 != null;
        }

        /**
         * The checks run in order, so an item holding both a page and a spread reports PAGE.
         */
        public ItemType getType() {
            if (isPage()) {
                return ItemType.PAGE;
            } else if (isSpread()) {
                return ItemType.SPREAD;
            } else if (isAttachment()) {
                return ItemType.ATTACHMENT;
            } else {
                return ItemType.INVALID;
            }
        }

        public int getSourcePosition() {
            return sourcePosition;
        }

        public int getPosition() {
            return position;
        }

        public ReplicaPage getPage() {
            return page;
        }

        public ReplicaSpread getSpread() {
            return spread;
        }

        public List<InsertIssue> getAttachments1() {
            return attachments1;
        }

        public List<InsertIssue> getAttachments2() {
            return attachments2;
        }

        /**
         * Compares the source issue's identifier and the spread id; page items can match too
         * because they carry their spread.
         */
        public boolean equalsSpread(IssueIdentifier identifier, int spreadId) {
            if (spread == null) {
                return false;
            }
            if (!sourceIssue.getIdentifier().equals(identifier)) {
                return false;
            }
            return spread.getId() == spreadId;
        }

        public IssueIdentifier getContextIssueIdentifier() {
            if (contextIssue != null) {
                return contextIssue.getIdentifier();
            } else {
                return null;
            }
        }
    }

    public interface ItemPredicate {
        boolean test(Item item);
    }

    public Issue contextIssue;
    public Issue issue;
    /**
     * Decides whether the item sequence is made of pages or of spreads.
     */
    private final boolean singlePageMode;
    /**
     * Maximum number of entries per attachment bucket; zero or less disables attachment items.
     */
    private final int attachmentBucketSize;
    /**
     * The navigable sequence: the page or spread items, followed by any attachment items.
     */
    private List<Item> items;
    /**
     * Kept as a separate copy, so appended attachment items never appear in page or spread
     * lookups.
     */
    private final List<Item> pages = new ArrayList<>();
    private final List<Item> spreads = new ArrayList<>();
    /**
     * For each spread position, the position of that spread's first page.
     */
    private final int[] spreadToPagePositions;
    /**
     * For each page position, the position of the spread that contains it.
     */
    private final int[] pageToSpreadPositions;
    /**
     * Index of the first attachment item, which equals the page or spread count; it equals
     * items.size() when there are no attachments.
     */
    private final int firstAttachmentItem;

    public ReplicaAdapter(Issue contextIssue, Issue issue, boolean singlePageMode, int attachmentBucketSize) {
        this.contextIssue = contextIssue;
        this.issue = issue;
        this.singlePageMode = singlePageMode;
        this.attachmentBucketSize = attachmentBucketSize;

        if (issue != null) {
            List<Item> pages = collectPages();
            List<Item> spreads = collectSpreads();
            this.pages.addAll(pages);
            this.spreads.addAll(spreads);

            if (singlePageMode) {
                // items takes the local list itself, so the attachments appended below extend it
                // without touching this.pages or this.spreads.
                this.items = pages;
            } else {
                this.items = spreads;
            }

            spreadToPagePositions = new int[spreads.size()];
            pageToSpreadPositions = new int[pages.size()];
            // Each spread's first page is the running sum of the earlier page counts, and a
            // spread's pages are written once the loop moves past it. With page counts 1, 2, 2
            // this gives spreadToPagePositions [0, 1, 3] and pageToSpreadPositions [0, 1, 1, 2,
            // 2]. The loop relies on the page counts adding up to the number of collected pages.
            int spreadPos = 0, pagePos = 0;
            Item lastSpread = null;
            for (Item spread : spreads) {
                if (lastSpread == null) {
                    spreadToPagePositions[spreadPos] = 0;
                } else {
                    spreadToPagePositions[spreadPos] = spreadToPagePositions[spreadPos - 1] + lastSpread.spread.getPageCount();
                    for (int i = 0; i < lastSpread.spread.getPageCount(); i++) {
                        pageToSpreadPositions[pagePos++] = spreadPos - 1;
                    }
                }
                lastSpread = spread;
                ++spreadPos;
            }
            // The loop fills a spread's pages only when it reaches the next spread, so the final
            // spread's pages need this extra pass.
            if (lastSpread != null) {
                // Add pages for last spread
                for (int i = 0; i < lastSpread.spread.getPageCount(); ++i) {
                    pageToSpreadPositions[pagePos++] = spreads.size() - 1;
                }
            }
            // Recorded before the attachments are appended, marking where they begin.
            firstAttachmentItem = this.items.size();
            if (attachmentBucketSize > 0) {
                this.items.addAll(collectAttachments(this.items.size()));
            }
        } else {
            // A null issue leaves every lookup empty, so position queries give -1 or the fallback
            // 0.
            spreadToPagePositions = new int[0];
            pageToSpreadPositions = new int[0];
            this.items = new ArrayList<>();
            firstAttachmentItem = this.items.size();
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public List<Item> getItems() {
        return items;
    }

    public boolean getSinglePageMode() {
        return singlePageMode;
    }

    public Item getItem(int itemPosition) {
        return itemPosition >= 0 && itemPosition < items.size() ? items.get(itemPosition) : null;
    }

    public Item getPage(int pagePos) {
        return pagePos >= 0 && pagePos < pages.size() ? pages.get(pagePos) : null;
    }

    public Item getSpread(int spreadPos) {
        return spreadPos >= 0 && spreadPos < spreads.size() ? spreads.get(spreadPos) : null;
    }

    /**
     * Each attachment item supplies one attachment position per non-empty bucket, counted in item
     * order. If item 10 holds two buckets and item 11 holds one, positions 0 and 1 map to 10,
     * position 2 maps to 11, and position 3 gives -1.
     */
    public final int getItemPosByAttachmentPos(int attachmentPos) {
        // A negative input, or a list with no attachment items, gives -1.
        if (attachmentPos < 0 || firstAttachmentItem >= items.size()) {
            return -1;
        }
        int pos = 0;
        for (int i = firstAttachmentItem; i < items.size(); ++i) {
            Item item = items.get(i);
            if (!item.attachments1.isEmpty()) {
                if (pos == attachmentPos) {
                    return i;
                }
                ++pos;
            }
            if (!item.attachments2.isEmpty()) {
                if (pos == attachmentPos) {
                    return i;
                }
                ++pos;
            }
        }
        return -1;
    }

    /**
     * Counts the non-empty buckets in the attachment items before this one, which gives the
     * attachment position of this item's first bucket. In the example above, item 11 yields 2, and
     * non-attachment items give -1.
     */
    public final int getAttachmentPosByItemPos(int itemPosition) {
        if (itemPosition < 0 || itemPosition >= items.size()) {
            return -1;
        }
        Item item = items.get(itemPosition);
        if (!item.isAttachment()) {
            return -1;
        }
        int pos = 0;
        for (int i = itemPosition - 1; i >= firstAttachmentItem; --i) {
            Item it = items.get(i);
            if (!it.isAttachment()) {
                break;
            }
            if (!it.attachments1.isEmpty()) {
                ++pos;
            }
            if (!it.attachments2.isEmpty()) {
                ++pos;
            }
        }
        return pos;
    }

    private List<Item> collectPages() {
        // A one-element array lets the lambda advance a shared counter, numbering pages
        // consecutively across all spreads.
        int[] position = {0};
        List<Item> pages = new ArrayList<>();
        for (ReplicaSpread spread : issue.getReplicaSpreads()) {
            pages.addAll(ArrayUtils.convert(spread.getPages(), page -> createPageItem(spread, position, page)));
        }
        return pages;
    }

    private List<Item> collectSpreads() {
        // Spreads are numbered from 0 in issue order with the same counter technique.
        int[] position = {0};
        List<Item> spreads = new ArrayList<>();
        spreads.addAll(ArrayUtils.convert(issue.getReplicaSpreads(), spread -> createSpreadItem(position, spread)));
        return spreads;
    }

    private Item createPageItem(ReplicaSpread spread, int[] position, ReplicaPage page) {
        Item item = new Item(contextIssue, issue, page, spread, position[0], position[0]);
        position[0]++;
        return item;
    }

    private Item createSpreadItem(int[] position, ReplicaSpread spread) {
        Item item = new Item(contextIssue, issue, spread, position[0], position[0]);
        position[0]++;
        return item;
    }

    /**
     * Without a context issue the attachments come from this issue; with one, they come only from
     * the context issue's inserts, and there are none when it has none.
     */
    private List<Item> collectAttachments(int startPosition) {
        List<Item> items;
        if (contextIssue == null) {
            items = collectAttachments(issue, startPosition);
        } else {
            if (contextIssue.getInsertIssues().isEmpty()) {
                items = Collections.emptyList();
            } else {
                items = collectAttachments(contextIssue, startPosition);
            }
        }
        return items;
    }

    private List<Item> collectAttachments(Issue attachmentsIssue, int startPosition) {
        List<InsertIssue> inserts = attachmentsIssue.getInsertIssues();
        if (inserts.isEmpty()) {
            return Collections.emptyList();
        }
        // The first bucket begins with an entry wrapping the attachments issue itself, and a
        // bucket closes when it reaches attachmentBucketSize entries. With size 3 and inserts A,
        // B, C, D the buckets are [issue, A, B] and [C, D].
        List<List<InsertIssue>> insertsMap = new ArrayList<>();
        List<InsertIssue> insertsList = new ArrayList<>();
        insertsList.add(new InsertIssue(attachmentsIssue));
        for (final InsertIssue insertIssue : inserts) {
            insertsList.add(insertIssue);
            if (insertsList.size() >= attachmentBucketSize) {
                insertsMap.add(insertsList);
                insertsList = new ArrayList<>();
            }
        }
        // A partly filled last bucket is kept.
        if (!insertsList.isEmpty()) {
            insertsMap.add(insertsList);
        }

        List<Item> items = new ArrayList<>();
        // Single-page mode makes one item per bucket with an empty second list. Spread mode pairs
        // consecutive buckets, and an odd last bucket gets an empty partner. Positions continue
        // from startPosition, and each item's context issue is the attachments issue.
        if (singlePageMode) {
            for (List<InsertIssue> insertsLst : insertsMap) {
                items.add(new Item(attachmentsIssue, issue, insertsLst, new ArrayList<>(), items.size() + startPosition));
            }
        } else {
            for (Iterator<List<InsertIssue>> it = insertsMap.iterator(); it.hasNext(); ) {
                List<InsertIssue> list1 = it.next();
                List<InsertIssue> list2 = it.hasNext() ? it.next() : new ArrayList<>();
                items.add(new Item(attachmentsIssue, issue, list1, list2, items.size() + startPosition));
            }
        }
        return items;
    }

    /**
     * Adds a page offset to the first page position of the spread; the offset is not checked
     * against the spread's page count. This gives the same result as getPagePos(int, int).
     */
    public final int getPagePosFromPageNr(int spreadPos, int pageNumber) {
        if (spreadPos < 0 || spreadPos >= spreadToPagePositions.length) {
            return -1;
        }
        return spreadToPagePositions[spreadPos] + pageNumber;
    }

    public final int getPagePos(int position, int replicaPageNumber) {
        if (position < 0 || position >= spreadToPagePositions.length) {
            return -1;
        }
        return spreadToPagePositions[position] + replicaPageNumber;
    }

    /**
     * In single-page mode the item position is the page position; in spread mode it becomes the
     * first page of that spread. Attachment items give -1.
     */
    public final int getPagePosByItemPos(int itemPosition) {
        if (itemPosition < 0 || itemPosition >= items.size()) {
            return -1;
        }
        Item item = items.get(itemPosition);
        if (item.isAttachment()) {
            return -1;
        }
        return singlePageMode ? itemPosition : getPagePos(itemPosition);
    }

    /**
     * There is no attachment check here: single-page mode returns the input unchanged, while
     * spread mode gives -1 for an out-of-range page position.
     */
    public final int getItemPosByPagePos(int pagePos) {
        return singlePageMode ? pagePos : getSpreadPos(pagePos);
    }

    /**
     * Mirrors getPagePosByItemPos: single-page mode looks up the containing spread, and spread
     * mode returns the position as it is.
     */
    public final int getSpreadPosByItemPos(int itemPosition) {
        if (itemPosition < 0 || itemPosition >= items.size()) {
            return -1;
        }
        Item item = items.get(itemPosition);
        if (item.isAttachment()) {
            return -1;
        }
        return singlePageMode ? getSpreadPos(itemPosition) : itemPosition;
    }

    /**
     * Subtracts the spread's first page from the page position. With page counts 1, 2, 2, page 4
     * lies in spread 2, which starts at page 3, so the index is 1.
     */
    public final int getPageIndexOnSpreadByPagePos(int pagePosition) {
        if (pagePosition < 0 || pagePosition >= pages.size()) {
            return -1;
        }
        int spreadPos = getSpreadPos(pagePosition);
        return pagePosition - getPagePos(spreadPos);
    }

    public final int getPagePos(int spreadPosition) {
        if (spreadPosition < 0 || spreadPosition >= spreadToPagePositions.length) {
            return -1;
        }
        return spreadToPagePositions[spreadPosition];
    }

    public final int getSpreadPos(int pagePos) {
        if (pagePos < 0 || pagePos >= pageToSpreadPositions.length) {
            return -1;
        }
        return pageToSpreadPositions[pagePos];
    }

    /**
     * Attachment items are skipped because they have no spread. A page item matches only on its
     * own page number, and a spread item matches when the number lies in its first-to-last range.
     * When nothing matches, the result is 0, the first item.
     */
    public final int getPosByPage(int pageNumber) {
        for (int i = 0; i < items.size(); i++) {
            Item currentItem = items.get(i);
            ReplicaPage page = currentItem.getPage();
            if (currentItem.getSpread() == null) {
                continue;
            }
            if (page == null || page.getPageNumber() == pageNumber) {
                if (pageNumber >= currentItem.getSpread().getFirstPageNumber()
                        && pageNumber <= currentItem.getSpread().getLastPageNumber()) {
                    return i;
                }
            }
        }

        //could not find position
        return 0;
    }

    /**
     * First looks for an item with the given spread id whose range holds the page number, which
     * for page items must be the page itself. Failing that, it takes the first item with that
     * spread id, and finally it returns 0.
     */
    public final int getPosByPage(int spreadID, int pageNumber) {
        for (int i = 0; i < items.size(); i++) {
            Item currentItem = items.get(i);
            ReplicaPage currentPage = currentItem.getPage();

            if (currentItem.getSpread() == null) {
                continue;
            }

            if (currentPage == null || currentPage.getPageNumber() == pageNumber) {
                if (currentItem.getSpread().getId() == spreadID
                        && (pageNumber >= currentItem.getSpread().getFirstPageNumber()
                        && pageNumber <= currentItem.getSpread().getLastPageNumber())) {
                    return i;
                }
            }
        }
        for (int i = 0; i < items.size(); i++) {
            Item currentItem = items.get(i);
            if (currentItem.getSpread() == null) {
                continue;
            }
            if (currentItem.getSpread().getId() == spreadID) {
                return i;
            }
        }
        //could not find position
        return 0;
    }

    /**
     * Searches the spread list rather than items, so the result is a spread position; it returns 0
     * when no spread has the id.
     */
    public final int getSpreadPosBySpreadId(int spreadId) {
        for (int i = 0; i < spreads.size(); i++) {
            Item item = spreads.get(i);
            ReplicaSpread spread = item.spread;
            if (spread != null && spread.getId() == spreadId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Scans the pages in order and returns the first match, or null; attachment items are never
     * tested.
     */
    public Item getPage(ItemPredicate predicate) {
        for (Item item : pages) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    public Item getSpread(ItemPredicate predicate) {
        for (Item item : spreads) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }
}
