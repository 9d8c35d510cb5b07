/*
 * Passes the application, title id and billing delegate into each view model it creates.
 */
package se.synenia.media.reader.screens.titlepage

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the title page's view model for one title, with billing reached through the host.
 */
class TitlePageViewModelFactory(
    private val application: Application,
    private val titleId: Int,
    private val billingManager: TitlePageViewModel.BillingManagerDelegate,
) : ViewModelProvider.Factory {
    /**
     * Returns a TitlePageViewModel whatever class is requested; the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = TitlePageViewModel(application, titleId, billingManager) as T
}
