/*
 * A read-only contract over the SDK's configuration: the app and SDK configurations, two vendor
 * lists, and yes-or-no checks on which consent frameworks and features are on. Besides the
 * appConfiguration property, three functions also return an AppConfiguration. The interface does
 * not require them to agree, so that is up to each implementation.
 */
package unnamed

/** Lost name: the Didomi SDK's configuration repository, with only what the SDK fragments read. */
interface ConfigRepository {
    val appConfiguration: AppConfiguration
    val sdkConfiguration: SdkConfiguration
    val didomiVendorList: ConsentConfiguration
    val iabVendorList: TcfVendorConsent

    /** The organization's short id, as the API events name their source. */
    val shortOrganizationId: String?

    fun getConfiguration(): AppConfiguration

    fun getConfig(): AppConfiguration

    fun configuration(): AppConfiguration

    fun hasSpecialFeatures(): Boolean

    fun hasLegIntSupport(): Boolean

    fun isIabEnabled(): Boolean

    fun isTcfEnabled(): Boolean

    fun isCcpaEnabled(): Boolean

    fun isLegitimateInterestEnabled(): Boolean

    fun getTcfPolicy(): ConsentPolicy
}
