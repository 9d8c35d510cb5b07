/*
 * Contract for two read-only strings, sdkType and name, that implementers supply.
 */
package unnamed

/** Lost name: the kind of device the Didomi SDK runs on, as its API events name it. */
interface SdkSource {
    val sdkType: String
    val name: String
}
