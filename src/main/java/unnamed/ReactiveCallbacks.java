/*
 * RxJava callbacks whose int type selects the behaviour of both accept and apply. As a consumer,
 * type 0 passes the Throwable to ReplicaActivity.logAdsFailure and any other type passes it to
 * AppLogger.logError. As a function, type 0 maps Filters through ArchiveViewModel.toDisplayFilters
 * and any other type maps a Set through favoriteTitlesFromSet.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Function;
import java.util.Set;

import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.screens.archive.ArchiveViewModel;
import se.synenia.media.reader.screens.archive.models.Filters;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;

public final class ReactiveCallbacks implements Function, RxConsumer {
    /**
     * The four constants share two behaviours. replicaErrorHandler and archiveFilterMapper are
     * both type 0, and logErrorHandler and titleSetMapper are both type 1.
     */
    public static final ReactiveCallbacks replicaErrorHandler = new ReactiveCallbacks(0);
    public static final ReactiveCallbacks logErrorHandler = new ReactiveCallbacks(1);
    public static final ReactiveCallbacks archiveFilterMapper = new ReactiveCallbacks(0);
    public static final ReactiveCallbacks titleSetMapper = new ReactiveCallbacks(1);
    public final int type;

    public ReactiveCallbacks(int type) {
        this.type = type;
    }

    @Override
    public void accept(Object value) {
        switch (type) {
            case 0: ReplicaActivity.logAdsFailure((Throwable) value); return;
            default: AppLogger.logError((Throwable) value); return;
        }
    }

    @Override
    public Object apply(Object value) {
        switch (type) {
            case 0: return ArchiveViewModel.toDisplayFilters((Filters) value);
            default: return TitleManagerImpl.favoriteTitlesFromSet((Set<?>) value);
        }
    }
}
