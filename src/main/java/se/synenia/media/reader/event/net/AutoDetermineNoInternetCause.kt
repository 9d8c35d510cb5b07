package se.synenia.media.reader.event.net

import se.synenia.media.reader.utils.ConnectivityUtils

/**
 * The cause of a failed load as far as the device can tell: online means the server did not answer.
 */
fun autoDetermineNoInternetCause(): NoInternetCause =
    if (ConnectivityUtils.isConnectedToInternet()) NoInternetCause.UNREACHABLE_SERVER else NoInternetCause.NO_INTERNET
