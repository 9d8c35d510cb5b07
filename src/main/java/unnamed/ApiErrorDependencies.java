/*
 * Turns a Single of any value into a Single of ApiEmptyResponse that never fails. Any value
 * becomes a success, and any error becomes a failure through HttpErrorMapper.unwrapError. Every
 * resulting response then goes to ApiEmptyResponseErrorHandler. The three providers are public so
 * that handler can reach the event bus, the user manager and analytics.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.net.ApiEmptyResponse;

/**
 * Turns a REST call whose answer is not needed into an ApiEmptyResponse: success, or the server's
 * error mapped to an HttpError, which ApiEmptyResponseErrorHandler then acts on.
 */
public final class ApiErrorDependencies<T> implements SingleTransformer<T, ApiEmptyResponse> {
    @NotNull
    public final EventBusProvider eventBusProvider;
    @NotNull
    public final UserManagerProvider userManagerProvider;
    @NotNull
    public final AnalyticsProvider analyticsProvider;

    public ApiErrorDependencies(@NotNull EventBusProvider eventBusProvider, @NotNull UserManagerProvider userManagerProvider,
            @NotNull AnalyticsProvider analyticsProvider) {
        this.eventBusProvider = eventBusProvider;
        this.userManagerProvider = userManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @NotNull
    @Override
    public SingleSource<ApiEmptyResponse> apply(@NotNull Single<T> upstream) {
        // onErrorReturn comes before doOnSuccess, so the handler also sees failures; the upstream
        // value itself is dropped.
        return upstream.map(value -> ApiEmptyResponse.success())
                .onErrorReturn(error -> ApiEmptyResponse.failure(HttpErrorMapper.unwrapError(error)))
                .doOnSuccess(new ApiEmptyResponseErrorHandler<T>(this));
    }
}
