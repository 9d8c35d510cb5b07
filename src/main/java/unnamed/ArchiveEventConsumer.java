/*
 * Routes archive-screen events to one of three static ArchiveFragment handlers, chosen by the
 * action code fixed at construction. One class can therefore act as three different consumers,
 * each casting the event object to the type its handler expects.
 */
package unnamed;

import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.archive.ArchiveViewModel;

public final class ArchiveEventConsumer implements it_2 {
    public final int action;
    public final ArchiveFragment fragment;

    public ArchiveEventConsumer(ArchiveFragment archiveFragment, int i) {
        this.action = i;
        this.fragment = archiveFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Code 0 handles retry clicks and 1 handles update events; any other value, not only 2,
        // opens the date picker. An event of the wrong type fails with ClassCastException.
        switch (this.action) {
            case 0:
                ArchiveFragment.onRetryClicked(this.fragment, (PublicationPreviewAdapter.PublicationPreviewActions.RetryClickAction) obj);
                return;
            case 1:
                ArchiveFragment.onUpdateEvent(this.fragment, (go2) obj);
                return;
            default:
                ArchiveFragment.onOpenDatePicker(this.fragment, (ArchiveViewModel.OpenDatePickerEvent) obj);
                return;
        }
    }
}
