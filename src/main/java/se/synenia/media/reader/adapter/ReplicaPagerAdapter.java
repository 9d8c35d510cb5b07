/*
 * Supplies a ViewPager with one fragment per item of a ReplicaAdapter, which is built from the two
 * issues and answers every position lookup here. Fragments are created on demand in
 * instantiateItem, cached by position in a sparse array, and added or removed through one shared
 * transaction that finishUpdate commits. Calls must therefore come in the ViewPager's order:
 * startUpdate, then instantiate or destroy calls, then finishUpdate. Each new fragment gets an
 * attachment state chosen from where it sits relative to the activity's current item, and the
 * search boxes go to at most one page or spread fragment.
 */
package se.synenia.media.reader.adapter;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.synenia.domain.model.Issue;
import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.replica.ReplicaAttachmentsFragment;
import se.synenia.media.reader.replica.ReplicaSearchBoxes;
import se.synenia.media.reader.replica.ReplicaSpreadFragment;

/**
 * Keeps track of when to show a pages' attachments before or after the pages' content.
 */
public class ReplicaPagerAdapter extends PagerAdapter {

    private final FragmentManager          fragmentManager;
    /**
     * Opened lazily by instantiateItem or destroyItem and shared by every change in the batch
     * until finishUpdate commits it and resets it to null.
     */
    private       FragmentTransaction      currentTransaction = null;
    /**
     * Fragment whose menu and user-visible hint are currently switched on; setPrimaryItem turns
     * these off here before turning them on for the new fragment.
     */
    private       Fragment                 currentPrimaryItem = null;
    private final ReplicaActivity          replicaActivity;
    /**
     * Live fragments keyed by pager position. instantiateItem reuses entries and destroyItem drops
     * them, so each position maps to at most one added fragment.
     */
    private final SparseArray<Fragment>    fragments          = new SparseArray<>();
    private ReplicaAdapter replicaAdapter;
    private final ReplicaSearchBoxes       searchBoxes;
    /**
     * Set once the search boxes have been handed to a fragment and never reset here, so later
     * fragments get null boxes, even one recreated for the same page.
     */
    private boolean hasSearchBoxesBeenShown = false;

    public ReplicaPagerAdapter(FragmentManager replicaFragmentManager,
                               Issue fromIssue, Issue toIssue, ReplicaActivity activity,
                               ReplicaSearchBoxes searchBoxes,
                               boolean singlePageMode) {
        this.fragmentManager = replicaFragmentManager;
        this.replicaActivity = activity;
        this.searchBoxes = searchBoxes;
        // getCount and getItem use this same adapter, so pager positions and its item positions
        // are the same numbers.
        this.replicaAdapter = new ReplicaAdapter(fromIssue, toIssue, singlePageMode, 4);
    }

    /**
     * Picks the attachment state by comparing the position with the activity's current item: 102
     * before it and 101 after it. For the current item itself, single-page mode or an odd page
     * index gives 101, and an even index gives 102. For example, with current item 5 and page
     * index 3, position 4 gets 102, position 6 gets 101 and position 5 gets 101.
     */
    private Fragment createNewFragment(int position) {
        final int currentPosition = replicaActivity.getCurrentItem();
        final int attachmentState;

        if (position < currentPosition) {
            attachmentState = 102;
        } else if (position > currentPosition) {
            attachmentState = 101;
        } else {
            if (replicaAdapter.getSinglePageMode() || replicaActivity.getPageIndex() % 2 != 0) {
                attachmentState = 101;
            } else {
                attachmentState = 102;
            }
        }
        return createNewFragment(position, attachmentState);
    }

    /**
     * Pages and spreads become spread fragments, which get the search boxes only if this item is
     * picked to show them. Attachments become attachment fragments, and any other kind of item
     * yields null.
     */
    private Fragment createNewFragment(int position, int attachmentState) {
        final ReplicaAdapter.Item item = replicaAdapter.getItem(position);

        if (item.isPage() || item.isSpread()) {
            return ReplicaSpreadFragment.newInstance(item, generateSearchBoxesForPage(item), attachmentState);
        } else if (item.isAttachment()) {
            return ReplicaAttachmentsFragment.newInstance(item, attachmentState, getSinglePageMode());
        }

        return null;
    }

    public int getPosByPage(int pageFocus) {
        return replicaAdapter.getItemPosByPagePos(pageFocus);
    }

    public ReplicaAdapter.Item getPage(int pos) {
        return replicaAdapter.getPage(pos);
    }

    public final int getPagePos(int pos) {
        return replicaAdapter.getPagePos(pos);
    }

    public final int getItemPosByAttachmentPos(int i) {
        return replicaAdapter.getItemPosByAttachmentPos(i);
    }

    public final int getPagePosByItemPos(int pos) {
        return replicaAdapter.getPagePosByItemPos(pos);
    }

    public final int getAttachmentPosByItemPos(int itemPos) {
        return replicaAdapter.getAttachmentPosByItemPos(itemPos);
    }

    public final int getSpreadPosByItemPos(int itemPos) {
        return replicaAdapter.getSpreadPosByItemPos(itemPos);
    }


    public final int getItemPosByPagePos(int pagePos) {
        return replicaAdapter.getItemPosByPagePos(pagePos);
    }

    public final int getPagePosFromSpreadId(int spreadId) {
        return replicaAdapter.getSpreadPosBySpreadId(spreadId);

    }

    public ReplicaAdapter.Item getSpread(int pos) {
        return replicaAdapter.getSpread(pos);
    }

    public final int getSpreadPos(int pos) {
        return replicaAdapter.getSpreadPos(pos);
    }

    public final int getPageIndexOnSpreadByPagePos(int pagePos) {
        return replicaAdapter.getPageIndexOnSpreadByPagePos(pagePos);
    }

    public ReplicaAdapter.Item getPage(ReplicaAdapter.ItemPredicate predicate) {
        return replicaAdapter.getPage(predicate);
    }

    public final int getPagePos(int pos, int index) {
        return replicaAdapter.getPagePos(pos, index);
    }

    public ReplicaAdapter.Item getSpread(ReplicaAdapter.ItemPredicate predicate) {
        return replicaAdapter.getSpread(predicate);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added into the container by its id in instantiateItem, so a container
        // without an id cannot host them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached fragment is returned as it is; it is already added, so it must not go into the
        // transaction again.
        final Fragment existingFragment = fragments.get(position);
        if (existingFragment != null) {
            return existingFragment;
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        final Fragment fragment = createNewFragment(position);
        // New fragments start hidden from the menu and the user until setPrimaryItem marks the one
        // that is shown.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.put(position, fragment);

        currentTransaction.add(container.getId(), fragment, null);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final Fragment fragment = (Fragment) object;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Dropping the cache entry means a later instantiateItem at this position builds a fresh
        // fragment, with its attachment state worked out again from the current item.
        fragments.remove(position);
        currentTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        final Fragment fragment = (Fragment) object;
        // Acts only when the primary fragment changes, so repeated calls for the same fragment do
        // nothing.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public int getCount() {
        return replicaAdapter.getItemCount();
    }

    public boolean getSinglePageMode() {
        return replicaAdapter.getSinglePageMode();
    }

    public int getItemPosition(Object object) {
        // Reporting every item as unchanged makes notifyDataSetChanged keep the existing fragments
        // instead of destroying and recreating them.
        return POSITION_UNCHANGED;
    }

    public ReplicaAdapter.Item getItem(int currentPager) {
        return replicaAdapter.getItem(currentPager);
    }

    public Fragment getExistingFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved and restoreState does nothing, so the cache is filled only by
        // fragments built on demand.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            try {
                // If the immediate commit is rejected, the transaction is queued for the
                // manager's next pass instead, so the cache still matches the fragments.
                currentTransaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                try {
                    currentTransaction.commitAllowingStateLoss();
                } catch (IllegalStateException ignored) {
                    // Commit failures are ignored.
                }
            }
            // Cleared even when both commits throw, so the next update opens a fresh transaction
            // rather than reusing this one.
            currentTransaction = null;
        }
    }

    public List<Fragment> getFragments() {
        // Returns the cached fragments in ascending position order; for example, entries at
        // positions 7, 5 and 6 come back as the fragments for 5, 6 and 7.
        ArrayList<Integer> keys = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            keys.add(fragments.keyAt(i));
        }
        Collections.sort(keys);

        ArrayList<Fragment> cachedFragments = new ArrayList<>();
        for (int index : keys) {
            cachedFragments.add(fragments.get(index));
        }
        return cachedFragments;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is the view of the fragment added for it, so the pager matches the two by
        // identity.
        return ((Fragment) object).getView() == view;
    }

    /**
     * Hands the search boxes to the first page or spread item that matches them and null to every
     * item after it.
     */
    private ReplicaSearchBoxes generateSearchBoxesForPage(ReplicaAdapter.Item item) {
        if (shouldShowSearchBoxesForPage(item)) {
            hasSearchBoxesBeenShown = true; // Only show the search boxes for one page.
            return searchBoxes;
        }
        return null;
    }

    private boolean shouldShowSearchBoxesForPage(ReplicaAdapter.Item item) {
        if (hasSearchBoxesBeenShown) {
            return false;
        }
        return SearchBoxHelperKt.shouldShowSearchBoxesForPage(item, searchBoxes);
    }
}
