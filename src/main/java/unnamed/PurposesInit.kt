/*
 * Used as a function: each call maps the holder's definitions to new Purpose objects, and null
 * ids, names and descriptions become empty strings.
 */
package unnamed

import io.didomi.sdk.Purpose

/** Lost name: the Didomi vendor list's purposes, made from its definitions; none when it has none. */
class PurposesInit(private val holder: ArchiveHolder) : () -> List<Purpose> {
    override fun invoke(): List<Purpose> = (ArchiveHolder.purposesOf(holder) as List<IabDefinition>?).orEmpty().map {
        Purpose(it.id.orEmpty(), it.iabId, it.name.orEmpty(), it.description.orEmpty(), it.descriptionLegal.orEmpty())
    }
}
