/*
 * Wraps a call so that it always emits a result object, whether success or failure, then hands
 * every result to an error consumer built from this transformer's three providers.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.net.DataResult;

/**
 * Turns a REST call into a DataResult: its value, or the server's error mapped to an HttpError,
 * which ResponseErrorConsumer then acts on (local logout, analytics, no-connection event).
 */
public final class ErrorHandlingTransformer<T> implements SingleTransformer<T, DataResult<T>> {
    @NotNull
    public final EventBusProvider eventBusProvider;
    @NotNull
    public final UserManagerProvider userManagerProvider;
    @NotNull
    public final AnalyticsProvider analyticsProvider;

    public ErrorHandlingTransformer(@NotNull EventBusProvider eventBusProvider, @NotNull UserManagerProvider userManagerProvider,
            @NotNull AnalyticsProvider analyticsProvider) {
        this.eventBusProvider = eventBusProvider;
        this.userManagerProvider = userManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @NotNull
    @Override
    public SingleSource<DataResult<T>> apply(@NotNull Single<T> upstream) {
        // Order matters: onErrorReturn comes after map so that errors become failure values, and
        // doOnSuccess comes last so the consumer sees both outcomes; the Single errors only if the
        // mapping or the consumer throws.
        return upstream.map(DataResult::success)
                .onErrorReturn(error -> DataResult.<T>failure(HttpErrorMapper.unwrapError(error)))
                .doOnSuccess(new ResponseErrorConsumer<T>(this));
    }
}
