/*
 * Maps one input to a result by calling a handler picked by a fixed integer code. It first casts
 * the stored target and the input to that handler's types. Codes 0, 1 and 2 select their own
 * handlers, and any other code uses the context token handler.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

import se.synenia.media.reader.screens.archive.ArchiveViewModel;
import se.synenia.media.reader.screens.archive.models.Filters;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueDataManager;
import se.synenia.media.reader.titlemanager.storage.TitleStoragePreferences;
import se.synenia.prenlyapi.api.ContextTokenFetcher;

/** Function that forwards to one of several handlers, chosen by {@code kind}. */
public final class FunctionDispatcher implements Function {
    public final int kind;

    public final Object target;

    public FunctionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // The handler's return value becomes the result unchanged. For example, kind 2 casts the
        // input to Integer before converting it.
        switch (this.kind) {
            case 0:
                return ArchiveViewModel.createSearchPager((ArchiveViewModel) this.target, (Filters) obj);
            case 1:
                return IssueDataManager.collectBookmarks((IssueDataManager) this.target, (List) obj);
            case 2:
                return TitleStoragePreferences.toUserTitleSelection((TitleStoragePreferences) this.target, (Integer) obj);
            // Reached for every code other than 0 to 2. Here the input is passed on uncast.
            default:
                return ContextTokenFetcher.invokeContextTokenStreamLambda((ContextTokenFetcher) this.target, obj);
        }
    }
}
