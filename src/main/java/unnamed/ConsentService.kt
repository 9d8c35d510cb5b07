package unnamed

/** Lost name: a service of the Didomi SDK made from its texts, configuration and vendors. */
class ConsentService(
    val languagesHelper: TextResolver,
    val configurationRepository: ConfigRepository,
    val vendorRepository: VendorPurposeRepository,
)
