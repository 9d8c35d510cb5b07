// Stand-in for the Didomi consent SDK's feature and special-purpose models (io.didomi.sdk.models), which are not
// served here: written from the SDK fragments in unnamed, with only the members they use.
package io.didomi.sdk.models

import kotlinx.parcelize.Parcelize
import unnamed.DataProcessing

/** A feature a vendor uses (IAB TCF). */
@Parcelize
class Feature(
    val id: String,
    val iabId: String?,
    override var name: String,
    override var description: String,
    override val descriptionLegal: String,
) : DataProcessing

/** A special purpose of a vendor (IAB TCF). */
@Parcelize
class SpecialPurpose(
    val id: String,
    val iabId: String?,
    override var name: String,
    override var description: String,
    override val descriptionLegal: String,
) : DataProcessing

/** A special feature in a vendor list (IAB TCF). */
class SpecialFeature(val id: String, val iabId: String?, val name: String, val description: String, val descriptionLegal: String)
