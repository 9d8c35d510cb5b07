/*
 * Dispatches each accepted value to one of two static ArchiveFragment handlers, picked by the
 * selector fixed at construction: 0 casts it to OpenTitleSelectorAction for onOpenTitleSelector,
 * and any other selector casts it to Integer for onFilterItemClicked.
 */
package se.synenia.media.reader.screens.archive;

import unnamed.it_2;

public final class ArchiveFragmentCallback implements it_2 {
    public final int selector;
    public final ArchiveFragment fragment;

    public ArchiveFragmentCallback(ArchiveFragment archiveFragment, int i) {
        this.selector = i;
        this.fragment = archiveFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ArchiveFragment.onOpenTitleSelector(this.fragment, (ArchiveViewModel.OpenTitleSelectorAction) obj);
                return;
            default:
                ArchiveFragment.onFilterItemClicked(this.fragment, (Integer) obj);
                return;
        }
    }
}
