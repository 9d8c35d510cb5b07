/*
 * Forwards each value emitted by an RxJava stream to a start page fragment. Variant 0 sends it to
 * the title-picker handler, and any other variant sends it to the start-page update handler.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;
import se.synenia.media.reader.screens.startpage.StartPageFragment;

public final class StartPageConsumer implements Consumer {
    public final int variant;
    public final StartPageFragment fragment;

    public StartPageConsumer(StartPageFragment startPageFragment, int i) {
        this.variant = i;
        this.fragment = startPageFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                StartPageFragment.onShowTitlePickerRequested(this.fragment, obj);
                break;
            default:
                StartPageFragment.onUpdateStartPage(this.fragment, obj);
                break;
        }
    }
}
