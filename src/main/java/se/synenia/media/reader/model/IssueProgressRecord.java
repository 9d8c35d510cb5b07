/*
 * Tracks how much of an issue and of any inserted issues has been fetched, keeping one
 * IssueEntrySet per issue with four fixed-weight text parts plus media items keyed by checksum.
 * Callers register media with addMediaEntry and mark parts fetched through the set methods; these
 * go through onEntrySet, which posts an IssueProgressUpdateEvent only when a part turns from
 * unfetched to fetched. getProgress sums fetched and total sizes over all sets and blends them
 * into an integer percentage weighted ten percent text, ninety percent media. Public methods
 * synchronize on the record, so that one lock guards the map and every entry set.
 */
package se.synenia.media.reader.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.event.IssueProgressUpdateEvent;
import se.synenia.media.reader.thread.EventBus;

public class IssueProgressRecord {
    private static final String TAG = "IssueProgressRecord";

    /**
     * Text counts for a tenth of the progress and media for nine tenths; the two weights add up to
     * one.
     */
    private static final float TEXT_PROGRESS_WEIGHT = 0.1f;
    private static final float MEDIA_PROGRESS_WEIGHT = 0.9f;

    /**
     * The main issue; every posted event carries it, even when the change was made on an inserted
     * issue's set.
     */
    private final IssueIdentifier mIssueIdentifier;
    /**
     * Holds the main issue from construction on; sets are only ever added, never removed.
     */
    private final Map<IssueIdentifier, IssueEntrySet> mIssueEntries;

    public IssueProgressRecord(IssueIdentifier issueIdentifier) {
        mIssueEntries = new HashMap<>();
        mIssueIdentifier = issueIdentifier;
        mIssueEntries.put(issueIdentifier, new IssueEntrySet());
    }

    /**
     * An identifier already present is ignored, so its fetched state is not reset.
     */
    public synchronized void addInsertedIssue(IssueIdentifier issueIdentifier) {
        if (!mIssueEntries.containsKey(issueIdentifier)) {
            mIssueEntries.put(issueIdentifier, new IssueEntrySet());
        }
    }

    /**
     * The private sum helpers are not synchronized; they are called only from getProgress, which
     * already holds the lock. Sums are plain ints and can overflow with very large media sizes.
     */
    private int getFetchedMediaSize() {
        int size = 0;
        Collection<IssueEntrySet> entries = mIssueEntries.values();
        for (IssueEntrySet issueEntry : entries) {
            size += issueEntry.getFetchedMediaSize();
        }
        return size;
    }

    private int getFetchedTextSize() {
        int size = 0;
        Collection<IssueEntrySet> entries = mIssueEntries.values();
        for (IssueEntrySet issueEntry : entries) {
            size += issueEntry.getFetchedTextSize();
        }
        return size;
    }

    /**
     * Example: issue and articles fetched gives 3 of 8 text, 37.5%; 50 of 200 media bytes gives
     * 25%; 25 × 0.9 + 37.5 × 0.1 is about 26.25, rounded up to 27.
     */
    public synchronized int getProgress() {
        int fetchedTextSize = getFetchedTextSize();
        int fetchedMediaSize = getFetchedMediaSize();
        double textPercentage = toPercentage(fetchedTextSize, getTotalTextSize());
        double mediaPercentage = toPercentage(fetchedMediaSize, getTotalMediaSize());
        double totalPercentage = (mediaPercentage * MEDIA_PROGRESS_WEIGHT) + (textPercentage * TEXT_PROGRESS_WEIGHT);
        // Ceiling rounds any fraction up, so even a tiny fetched amount reports at least 1.
        return (int) Math.ceil(totalPercentage);
    }

    private int getTotalMediaSize() {
        int size = 0;
        Collection<IssueEntrySet> entries = mIssueEntries.values();
        for (IssueEntrySet issueEntry : entries) {
            size += issueEntry.getTotalMediaSize();
        }
        return size;
    }

    private int getTotalTextSize() {
        int size = 0;
        Collection<IssueEntrySet> entries = mIssueEntries.values();
        for (IssueEntrySet issueEntry : entries) {
            size += issueEntry.getTotalTextSize();
        }
        return size;
    }

    /**
     * The callback returns false, so registering media never posts an event; a repeated checksum
     * keeps its first size.
     */
    public synchronized void addMediaEntry(IssueIdentifier issueIdentifier, String issueChecksum, int mediaSize) {
        onEntrySet(issueIdentifier, entry -> {
            entry.addMediaEntry(issueChecksum, mediaSize);
            return false;
        });
    }

    public synchronized boolean isMediaFetched(IssueIdentifier issueIdentifier, String issueChecksum) {
        return onEntrySet(issueIdentifier, entry -> entry.isMediaFetched(issueChecksum));
    }

    /**
     * Marks the four text parts of every set directly rather than through onEntrySet, so no event
     * is posted; media entries keep their current state.
     */
    public synchronized void setAllFetched() {
        Collection<IssueEntrySet> entries = mIssueEntries.values();
        for (IssueEntrySet issueEntry : entries) {
            issueEntry.setIssueFetched();
            issueEntry.setArticlesFetched();
            issueEntry.setTemplateInfoFetched();
            issueEntry.setTemplateDataFetched();
        }
    }

    public synchronized void setArticlesFetched(IssueIdentifier issueIdentifier) {
        onEntrySet(issueIdentifier, IssueEntrySet::setArticlesFetched);
    }

    public synchronized void setIssueFetched(IssueIdentifier issueIdentifier) {
        onEntrySet(issueIdentifier, IssueEntrySet::setIssueFetched);
    }

    public synchronized void setMediaFetched(IssueIdentifier issueIdentifier, String issueChecksum) {
        onEntrySet(issueIdentifier, entry -> entry.setMediaFetched(issueChecksum));
    }

    public synchronized void setTemplateDataFetched(IssueIdentifier issueIdentifier) {
        onEntrySet(issueIdentifier, IssueEntrySet::setTemplateDataFetched);
    }

    public synchronized void setTemplateInfoFetched(IssueIdentifier issueIdentifier) {
        onEntrySet(issueIdentifier, IssueEntrySet::setTemplateInfoFetched);
    }

    /**
     * A zero or negative maximum yields 0 instead of dividing by zero, as for a set with no media
     * registered yet.
     */
    private double toPercentage(int value, int maximum) {
        if (maximum <= 0) {
            return 0;
        }
        return (value * 100d) / maximum;
    }

    /**
     * An unknown identifier returns false without posting. The callback reports whether state
     * changed, and only then is an event posted; the lock is reentrant, so being called from
     * synchronized methods is fine.
     */
    private synchronized boolean onEntrySet(IssueIdentifier issueIdentifier, EntrySetCallback callback) {
        IssueEntrySet entry = mIssueEntries.get(issueIdentifier);
        if (entry != null) {
            if (callback.invoke(entry)) {
                postEvent();
                return true;
            }
        }
        return false;
    }

    /**
     * Checking for a subscriber first avoids building an event nobody receives; the post happens
     * while the record's lock is still held.
     */
    private void postEvent() {
        EventBus bus = EventBus.getDefault();
        if (bus.hasSubscriberForEvent(IssueProgressUpdateEvent.class)) {
            bus.post(new IssueProgressUpdateEvent(mIssueIdentifier, this));
        }
    }

    public interface EntrySetCallback {
        boolean invoke(IssueEntrySet entry);
    }

    /**
     * mSize is a weight or byte count that feeds the totals; mOpened means fetched, starts false
     * and is only ever set to true here.
     */
    public static abstract class Entry {
        public int mSize;
        public boolean mOpened;

        public Entry(int size) {
            mOpened = false;
            mSize = size;
        }
    }

    public static class IssueEntry extends Entry {
        public IssueEntry(int issueSize) {
            super(issueSize);
        }
    }

    public static class ArticlesEntry extends Entry {
        public ArticlesEntry(int articlesSize) {
            super(articlesSize);
        }
    }

    public static class TemplateInfoEntry extends Entry {
        public TemplateInfoEntry(int templateInfoSize) {
            super(templateInfoSize);
        }
    }

    public static class TemplateDataEntry extends Entry {
        public TemplateDataEntry(int templateDataSize) {
            super(templateDataSize);
        }
    }

    /**
     * The checksum also serves as the key in mMediaEntries.
     */
    public static class MediaEntry extends Entry {
        public final String mChecksum;

        public MediaEntry(String checksum, int size) {
            super(size);
            mChecksum = checksum;
        }
    }

    /**
     * A non-static inner class, so each set is tied to its enclosing record. Text parts weigh 1,
     * 2, 1 and 4, with template data counting most.
     */
    public class IssueEntrySet {
        public final IssueEntry mIssueEntry = new IssueEntry(1);
        public final ArticlesEntry mArticlesEntry = new ArticlesEntry(2);
        public final TemplateInfoEntry mTemplateInfoEntry = new TemplateInfoEntry(1);
        public final TemplateDataEntry mTemplateDataEntry = new TemplateDataEntry(4);
        public final HashMap<String, MediaEntry> mMediaEntries;
        public int mTotalMediaSize;
        public final int mTotalTextSize;

        public IssueEntrySet() {
            mMediaEntries = new HashMap<>();
            mTotalMediaSize = 0;
            // Computed once as 1 + 2 + 1 + 4 = 8; since it is final, later changes to the entry
            // sizes would not be reflected.
            mTotalTextSize = mIssueEntry.mSize +
                    mArticlesEntry.mSize +
                    mTemplateInfoEntry.mSize +
                    mTemplateDataEntry.mSize;
        }

        /**
         * Ignoring a known checksum keeps mTotalMediaSize from counting the same media twice.
         */
        public void addMediaEntry(String mediaChecksum, int mediaSize) {
            MediaEntry mediaEntry = mMediaEntries.get(mediaChecksum);
            if (mediaEntry != null) {
                return;
            }
            mMediaEntries.put(mediaChecksum, new MediaEntry(mediaChecksum, mediaSize));
            mTotalMediaSize += mediaSize;
        }

        public int getFetchedMediaSize() {
            int mediaSize = 0;
            Collection<MediaEntry> mediaEntries = mMediaEntries.values();
            for (MediaEntry mediaEntry : mediaEntries) {
                if (mediaEntry.mOpened) {
                    mediaSize += mediaEntry.mSize;
                }
            }
            return mediaSize;
        }

        public int getFetchedTextSize() {
            int textSize = 0;
            if (mIssueEntry.mOpened) {
                textSize += mIssueEntry.mSize;
            }
            if (mArticlesEntry.mOpened) {
                textSize += mArticlesEntry.mSize;
            }
            if (mTemplateInfoEntry.mOpened) {
                textSize += mTemplateInfoEntry.mSize;
            }
            if (mTemplateDataEntry.mOpened) {
                textSize += mTemplateDataEntry.mSize;
            }
            return textSize;
        }

        public boolean isMediaFetched(String mediaChecksum) {
            MediaEntry mediaEntry = mMediaEntries.get(mediaChecksum);
            if (mediaEntry == null) {
                return false;
            }

            return mediaEntry.mOpened;
        }

        /**
         * Each setter returns true only on the first call, which is what makes onEntrySet post
         * exactly one event per part.
         */
        public boolean setArticlesFetched() {
            boolean notOpened = !mArticlesEntry.mOpened;
            mArticlesEntry.mOpened = true;
            return notOpened;
        }

        public boolean setIssueFetched() {
            boolean notOpened = !mIssueEntry.mOpened;
            mIssueEntry.mOpened = true;
            return notOpened;
        }

        /**
         * An unregistered checksum returns false, so fetching it neither counts toward progress
         * nor posts an event.
         */
        public boolean setMediaFetched(String mediaChecksum) {
            MediaEntry mediaEntry = mMediaEntries.get(mediaChecksum);
            if (mediaEntry == null) {
                return false;
            }

            boolean notOpened = !mediaEntry.mOpened;
            mediaEntry.mOpened = true;
            return notOpened;
        }

        public boolean setTemplateDataFetched() {
            boolean notOpened = !mTemplateDataEntry.mOpened;
            mTemplateDataEntry.mOpened = true;
            return notOpened;
        }

        public boolean setTemplateInfoFetched() {
            boolean notOpened = !mTemplateInfoEntry.mOpened;
            mTemplateInfoEntry.mOpened = true;
            return notOpened;
        }

        public int getTotalMediaSize() {
            return mTotalMediaSize;
        }

        public int getTotalTextSize() {
            return mTotalTextSize;
        }
    }
}
