/*
 * Routes values from an RxJava stream into one of three static ArchiveFragment callbacks, passing
 * the stored fragment along with each value. The type given at construction picks the callback:
 * type 0 expects a Boolean, type 1 an ArchiveItemData, and any other type an xg2. A value of the
 * wrong class fails its cast with a ClassCastException.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.archive.models.ArchiveItemData;

public final class ArchiveFragmentConsumer implements Consumer {
    public final int type;
    public final ArchiveFragment fragment;

    public ArchiveFragmentConsumer(ArchiveFragment archiveFragment, int i2) {
        this.type = i2;
        this.fragment = archiveFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ArchiveFragment.currentOldInstance(this.fragment, (Boolean) obj);
                return;
            case 1:
                ArchiveFragment.applyItems(this.fragment, (ArchiveItemData) obj);
                return;
            default:
                ArchiveFragment.onSearchEditorAction(this.fragment, (xg2) obj);
        }
    }
}
