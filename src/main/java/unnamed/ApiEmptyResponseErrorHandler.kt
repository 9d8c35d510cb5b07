/*
 * Reacts to an empty API response's error by its type: an invalid token logs the user out locally,
 * both purchase errors send a product-not-found analytics event, and an unreachable server posts a
 * no-internet event; any other error, or none, does nothing.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import se.synenia.domain.model.HttpError
import se.synenia.domain.model.net.ApiEmptyResponse

class ApiEmptyResponseErrorHandler<T>(@JvmField val dependencies: ApiErrorDependencies<T>) : Consumer<ApiEmptyResponse> {

    override fun accept(apiResponse: ApiEmptyResponse) {
        val eventBusProvider = dependencies.eventBusProvider
        val userManagerProvider = dependencies.userManagerProvider
        val analyticsProvider = dependencies.analyticsProvider

        when (val error = apiResponse.error) {
            is HttpError.InvalidAuthTokenError -> userManagerProvider.logoutLocally()
            is HttpError.PurchaseResourceIdNotValidError -> {
                // A code that does not parse as an integer, such as "abc", is sent as 0 rather
                // than letting the exception escape.
                val prenlyErrorCode = try { error.prenlyErrorCode.toInt() } catch (e: NumberFormatException) { 0 }
                analyticsProvider.purchaseProductNotFound(prenlyErrorCode)
            }
            is HttpError.PurchaseProductNotFoundError -> {
                val prenlyErrorCode = try { error.prenlyErrorCode.toInt() } catch (e: NumberFormatException) { 0 }
                analyticsProvider.purchaseProductNotFound(prenlyErrorCode)
            }
            is HttpError.ServerUnreachableError -> eventBusProvider.postNoInternetConnectionAutoDetermine()
        }
    }
}
