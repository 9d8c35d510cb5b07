/*
 * Stands in for six Rx Function and six Rx Consumer callbacks. kind picks a static handler, target
 * is passed as its first argument, and the emitted value is cast as that handler needs. The same
 * kind number selects unrelated handlers in apply and accept, so an instance is only meaningful
 * for the interface its kind was chosen for.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;

import se.synenia.domain.model.AppConfigResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.ads.api.AdsRouterApi;
import se.synenia.media.reader.ads.storage.CacheAdsTransformer;
import se.synenia.media.reader.screens.archive.ArchiveViewModel;
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource;
import se.synenia.media.reader.screens.archive.titleselectordialog.ArchiveTitleFilterFragment;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewActivity;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewViewModel;
import se.synenia.media.reader.screens.startpage.StartPageFragment;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.prenlyapi.api.ContextTokenFetcher;
import se.synenia.prenlyapi.api.model.ContextTokenTO;

public final class ForwardingCallback implements Function, Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        // Kinds 0 to 4 are matched exactly, and any other value falls through to the context token
        // handler. Kind 0 treats target as a String and kind 4 treats it as an AppConfigResult.
        switch (this.kind) {
            case 0:
                return AdsRouterApi.findInterstitialAd((String) this.target, (DataResult) obj);
            case 1:
                return CacheAdsTransformer.cacheAndPassResult((CacheAdsTransformer) this.target, (DataResult) obj);
            case 2:
                return ArchiveViewModel.combinePageResults((ArchiveViewModel) this.target, (PagingDataSource) obj);
            case 3:
                return ReplicaOverviewViewModel.toDisplayItems((ReplicaOverviewViewModel) this.target, (List) obj);
            case 4:
                return StartPageViewModel.copyResultWithoutFlags((AppConfigResult) this.target, obj);
            default:
                return ContextTokenFetcher.invokeSaveTokenLambda((ContextTokenFetcher) this.target, (ContextTokenTO) obj);
        }
    }

    @Override
    public void accept(Object obj) {
        // As in apply, every value outside 0 to 4 reaches the title manager. The Boolean cast for
        // kind 1 and the Integer cast for kind 3 throw if the stream emits another type.
        switch (this.kind) {
            case 0:
                ArticleReaderActivity.onTitlesLoaded((ArticleReaderActivity) this.target, (List) obj);
                return;
            case 1:
                StartPageActivity.onInstructionsClosed((StartPageActivity) this.target, (Boolean) obj);
                return;
            case 2:
                ArchiveTitleFilterFragment.onTitlesSelected((ArchiveTitleFilterFragment) this.target, obj);
                return;
            case 3:
                ReplicaOverviewActivity.scrollToSpread((ReplicaOverviewActivity) this.target, (Integer) obj);
                return;
            case 4:
                StartPageFragment.onStartPageUpdated((StartPageFragment) this.target, obj);
                return;
            default:
                TitleManagerImpl.onTitlesReceived((TitleManagerImpl) this.target, (DataResult) obj);
                return;
        }
    }

    /**
     * target is stored as Object, and its type is only checked when a callback runs.
     */
    public ForwardingCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
