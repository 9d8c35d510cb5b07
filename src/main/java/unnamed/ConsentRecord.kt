package unnamed

/** Lost name: a record of the Didomi SDK made from its configuration, consent store, settings and vendors. */
internal class ConsentRecord(
    val configurationRepository: ConfigRepository,
    val consentStore: ConsentStore,
    val settings: SdkSettings,
    val vendorRepository: VendorPurposeRepository,
)
