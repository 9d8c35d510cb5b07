/*
 * Returns constant values for sdkType and name through getters and keeps no state.
 */
package unnamed

/** Lost name: the Didomi SDK's source on a TV ("sdk-ctv"), which SdkSettings checks for. */
class TvDeviceInfo : SdkSource {
    override val sdkType: String
        get() = "sdk-ctv"

    override val name: String
        get() = "app"
}
