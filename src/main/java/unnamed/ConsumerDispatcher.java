/*
 * Routes one received value to one handler, picked by an integer code fixed at construction, so a
 * single consumer class can stand in for many callbacks. The constructor stores the target and the
 * code. accept then casts both the target and the incoming value to the types the chosen handler
 * expects, and calls that handler. Codes 0 to 8 each select their own handler, and any other code
 * falls through to the voice selection handler.
 */
package unnamed;

import se.synenia.domain.model.AppConfigResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.archive.titleselectordialog.ArchiveTitleFilterFragment;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterList;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewActivity;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewViewModel;
import se.synenia.media.reader.screens.replicaoverview.state.BookmarkNavigatorState;
import se.synenia.media.reader.screens.startpage.StartPageFragment;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerViewModel;
import se.synenia.media.reader.screens.voiceselect.VoiceSelectFragment;

/** Consumer that forwards to one of several handlers, chosen by {@code kind}. */
public final class ConsumerDispatcher implements it_2 {
    /**
     * Read only by accept. The field is final, so a given instance always routes to the same
     * handler.
     */
    public final int kind;

    /**
     * Passed to the chosen handler as its first argument, or used as its receiver. Its runtime
     * type must match the handler for kind, or the cast in accept throws ClassCastException.
     */
    public final Object target;

    public ConsumerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // Each branch returns right after forwarding, so nothing runs after the handler. Most
        // branches call a static method with the target as first argument, but kind 4 calls
        // updatePartLabel on the target itself.
        switch (this.kind) {
            case 0:
                ArticleReaderActivity.onTitlesResult((ArticleReaderActivity) this.target, (DataResult) obj);
                return;
            case 1:
                ReaderSettingsDialog.onVoiceChanged((ReaderSettingsDialog) this.target, (TtsManager.VoiceEvent) obj);
                return;
            case 2:
                ArchiveFragment.onOpenMyContentAction((ArchiveFragment) this.target,
                        (PublicationPreviewAdapter.PublicationPreviewActions.OpenMyContentClickAction) obj);
                return;
            case 3:
                ArchiveTitleFilterFragment.updateTitleList((ArchiveTitleFilterFragment) this.target, (TitleFilterList) obj);
                return;
            case 4:
                ((ReplicaOverviewActivity) this.target).updatePartLabel((BookmarkNavigatorState) obj);
                return;
            case 5:
                ReplicaOverviewViewModel.updateIssueContextDataForModel((ReplicaOverviewViewModel) this.target,
                        (DataResult) obj);
                return;
            case 6:
                StartPageFragment.onStartPageMediaUpdated((StartPageFragment) this.target, obj);
                return;
            case 7:
                StartPageViewModel.onAppConfigFetched((StartPageViewModel) this.target, (AppConfigResult) obj);
                return;
            case 8:
                UserTitlePickerViewModel.handleTitleResult((UserTitlePickerViewModel) this.target, (DataResult) obj);
                return;
            // Reached for every kind other than 0 through 8, including negative codes. Such a code
            // only works if the target is a VoiceSelectFragment and the value a String.
            default:
                VoiceSelectFragment.chooseVoice((VoiceSelectFragment) this.target, (String) obj);
                return;
        }
    }
}
