package unnamed

import io.didomi.sdk.Log
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine run by the consent notice view model to update its logo: loads the image from [logoUrl]
 * and publishes it, or falls back to the configured logo resource when loading fails.
 */
internal fun updateLogoCoroutine(
    viewModel: ConsentViewModel,
    logoUrl: String
): suspend CoroutineScope.() -> Unit = {
    val result = viewModel.sessionHandler.invoke(LogoSource.Param(logoUrl))
    val value = result.value

    if (value == null) {
        // A null value is treated as a load failure, so the configured logo resource is shown
        // instead.
        Log.e("Error loading logo from $logoUrl")

        val logoResourceId = viewModel.getDidomi().logoResourceId

        // Only positive ids are published, so with no resource set the logo stays unchanged.
        if (logoResourceId > 0) {
            viewModel.integerLiveData.setValue(logoResourceId)
        }
    } else {
        // Reads result.value again after the null check; the throw is reached only if it is now
        // null.
        viewModel.bitmapLiveData.setValue(
            result.value ?: throw NoResultException("No result, error is " + result.error)
        )
    }
}
