// Stand-in for the Didomi consent SDK's connectivity helper (obfuscated as io.didomi.sdk.n0 where the SDK fragments in
// unnamed come from), with only the members they use: the listeners waiting for the connection, and whether the
// device is connected.
package io.didomi.sdk

import unnamed.ReadyCallback

interface ConnectivityHelper {
    val connectionListeners: MutableList<ReadyCallback>

    fun isConnected(): Boolean
}
