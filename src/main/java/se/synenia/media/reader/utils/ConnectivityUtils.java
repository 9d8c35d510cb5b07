/*
 * Checks network reachability through the application's ConnectivityManager, so the caller needs
 * no context.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

/**
 * Whether the device can reach the network now.
 */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    /** True when the active network is connected. */
    public static boolean isConnectedToInternet() {
        ConnectivityManager manager = (ConnectivityManager) SyneniaReaderApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false, as does a network that exists
        // but is not connected.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
