/*
 * The one property all row kinds share; a fixed id keeps a row's identity across updates.
 */
package se.synenia.media.reader.screens.adapter.items

/**
 * A row of the publication preview lists (archive, title page, titles overview, my content); the id is the
 * adapter's stable id.
 */
interface PublicationPreviewAdapterItem {
    val id: Long
}
