// Stand-in for the Didomi consent SDK's connectivity helper, under the obfuscated name (io.didomi.sdk.n0) the SDK
// fragments in unnamed use, with only the members they use: the listeners waiting for the connection, and whether
// the device is connected.
package io.didomi.sdk

import unnamed.ReadyCallback

interface n0 {
    val a: MutableList<ReadyCallback>

    fun a(): Boolean
}
