// Stand-in for the Didomi consent SDK's device storage disclosure models (io.didomi.sdk.models), which are not
// served here: written from the SDK fragments in unnamed, with only what they read.
package io.didomi.sdk.models

/** What a vendor stores on the device: under which name, of which type, for how long, on which domain, for what. */
class DeviceStorageDisclosure(
    val identifier: String?,
    val type: String?,
    val maxAgeSeconds: Long?,
    val domain: String?,
    val purposes: List<String>?,
    val didomiPurposes: List<String>?,
)

/** A vendor's device storage disclosures. */
class DeviceStorageDisclosures(val disclosuresList: List<DeviceStorageDisclosure>?)
