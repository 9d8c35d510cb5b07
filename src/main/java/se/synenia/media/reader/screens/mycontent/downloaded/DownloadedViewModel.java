/*
 * Builds the list state for the downloaded screen and carries out the actions the fragment passes
 * on. The constructor combines the issue manager's downloaded issues, its set of issues being
 * opened and its download status map into one DownloadedState. That state is sorted by download
 * date, converted to adapter items, given a header row and delivered on the main thread. Open,
 * download and confirmed delete actions call the issue manager or the download service. The screen
 * changes only when those streams emit again.
 */
package se.synenia.media.reader.screens.mycontent.downloaded;

import autodispose2.lifecycle.LifecycleScopes;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.Application;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.screens.adapter.ArchiveAdapterItemConverter;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.AutoDisposeViewModel;
import se.synenia.media.reader.utils.analytics.Analytics;

/**
 * The view model for downloaded publications.
 */
public final class DownloadedViewModel extends AutoDisposeViewModel {
  /**
   * Same value as the id HeaderItemMapper gives the header row.
   */
  private static final long HITS_ITEM_ID = 31431L;
  @NotNull
  public static final DownloadedViewModel.Companion Companion = new DownloadedViewModel.Companion();
  @NotNull
  private final IssueManager issueManager;
  @NotNull
  private final ArchiveAdapterItemConverter itemConverter;
  @NotNull
  private final Observable<DownloadedState> downloadedIssueStream;
  /**
   * Can be replaced through setItemsStream; subscribers already attached keep the stream they
   * subscribed to.
   */
  @NotNull
  private Observable<DownloadedState> itemsStream;

  /**
   * The fragment handles delete actions itself; any action other than open and download is ignored
   * here.
   */
  public final void handleAction(@Nullable PublicationPreviewAdapter.PublicationPreviewActions action) {
    if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue) {
      openIssueClicked(((PublicationPreviewAdapter.PublicationPreviewActions.OpenIssue) action).component1().getIssueIdentifier());
    } else if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction) {
      downloadItemClicked(((PublicationPreviewAdapter.PublicationPreviewActions.DownloadClickAction) action).getItem());
    }

  }

  public final void openIssueClicked(@Nullable IssueIdentifier identifier) {
    // Logs the open event before queuing the open call through ApiRequestHandler.postRequest.
    Analytics.sendIssueOpen(SyneniaReaderApplication.getContext(), identifier, "mycontent", "mycontent");
    ApiRequestHandler.postRequest(() -> IssueDownloadService.forIssue(identifier).open());
  }

  public final void deleteItemClicked(@NotNull RemovableItem item) {
    // Does not touch itemsStream; the list updates only when issueManager's streams emit.
    this.issueManager.deleteDownloadedIssue(item.getIssueIdentifier());
  }

  public final void downloadItemClicked(@NotNull PublicationPreviewBrowsableItem item) {
    this.issueManager.downloadIssue(item.getIssueIdentifier());
  }

  @NotNull
  public final Observable<DownloadedState> getItemsStream() {
    return this.itemsStream;
  }

  @Override
  public CompletableSource requestScope() {
    return LifecycleScopes.resolveScopeFromLifecycle(this);
  }

  public final void setItemsStream(@NotNull Observable<DownloadedState> itemsStream) {
    this.itemsStream = itemsStream;
  }

  public DownloadedViewModel(@NotNull Application application) {
    super(application);
    IssueManager instance = PrenlyIssueManager.getInstance();

    this.issueManager = instance;
    this.itemConverter = new ArchiveAdapterItemConverter();
    // combineLatest waits until all three sources have emitted once, then rebuilds the whole state
    // whenever any of them emits.
    Observable<DownloadedState> combinedStream = Observable.combineLatest(this.issueManager.downloadedIssuesStream(), this.issueManager.issuesOpeningFlow(), this.issueManager.getIssueDownloadStatusFlow(), new Function3() {
      @Override
      public Object apply(Object issueInfos, Object itemsCurrentlyOpening, Object downloadRegistry) {
        // Casts the untyped arguments and calls the typed overload below.
        return apply((List) issueInfos, (Set) itemsCurrentlyOpening, (Map) downloadRegistry);
      }

      @NotNull
      public final DownloadedState apply(@NotNull List issueInfos, @NotNull Set itemsCurrentlyOpening, @NotNull Map downloadRegistry) {

        // Sorting happens before conversion, so the adapter items keep the date and insert order.
        List<IssueInfo> sortedInfos = DownloadedIssueInfoSorter.INSTANCE.sortIssuesOnDownloadDate(issueInfos);
        List items = ArrayUtils.convert(sortedInfos, (info) -> {
          return DownloadedViewModel.this.itemConverter.issueInfoToAdapterItem(info, itemsCurrentlyOpening, downloadRegistry);
        });

        // showDownloads reflects the issues only; the header added later does not count.
        return new DownloadedState(!items.isEmpty(), items);
      }
    });
    // Share the combined stream and replay its latest state to new subscribers.
    Objects.requireNonNull(combinedStream);
    // Every subscriber shares one upstream subscription to the combined stream, and a new
    // subscriber gets the last state at once.
    downloadedIssueStream = combinedStream.replay(1).refCount();
    Observable mappedStream = downloadedIssueStream.map(HeaderItemMapper.INSTANCE);
    // observeOn hands each state to the fragment on the main thread, where the adapter is updated.
    itemsStream = mappedStream
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Empty holder with a private constructor; only the static Companion field creates it.
   */
  public static final class Companion {
    private Companion() {
    }
  }
}
