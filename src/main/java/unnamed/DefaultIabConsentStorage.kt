package unnamed

/** Lost name: the Didomi SDK's storage for an IAB mode with no version of its own: the TCF v2 storage. */
class DefaultIabConsentStorage : IabV2ConsentStorage()
