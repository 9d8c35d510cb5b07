/*
 * Turns HTTP errors carried by a DataResult into side effects through the providers held by an
 * ErrorHandlingTransformer. accept reads the result's error and, by its type, logs the user out
 * locally, reports a missing purchase product to analytics, or posts a no-connection event.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import se.synenia.domain.model.HttpError
import se.synenia.domain.model.net.DataResult

class ResponseErrorConsumer<T>(
    val providers: ErrorHandlingTransformer<T>
) : Consumer<DataResult<*>> {
    override fun accept(result: DataResult<*>) {
        val eventBusProvider = providers.eventBusProvider
        val userManagerProvider = providers.userManagerProvider
        val analyticsProvider = providers.analyticsProvider
        // Error types not listed below, or no error, do nothing.
        when (val error = result.error) {
            is HttpError.InvalidAuthTokenError -> {
                userManagerProvider.logoutLocally()
            }
            is HttpError.PurchaseResourceIdNotValidError -> {
                var errorCode: Int = 0
                try {
                    // A non-numeric prenlyErrorCode such as "12a" throws here and leaves errorCode
                    // at 0, which is then reported.
                    errorCode = error.prenlyErrorCode.toInt()
                } catch (e: NumberFormatException) {
                }
                // Both purchase error types end up in the same analytics call,
                // purchaseProductNotFound.
                analyticsProvider.purchaseProductNotFound(errorCode)
            }

            is HttpError.PurchaseProductNotFoundError -> {
                var errorCode: Int = 0
                try {
                    errorCode = error.prenlyErrorCode.toInt()
                } catch (e: NumberFormatException) {
                }
                analyticsProvider.purchaseProductNotFound(errorCode)
            }

            is HttpError.ServerUnreachableError -> {
                eventBusProvider.postNoInternetConnectionAutoDetermine()
            }

        }
    }

}
