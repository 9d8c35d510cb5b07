/*
 * Holds whether downloads are shown and the publication preview items listed.
 */
package se.synenia.media.reader.screens.mycontent

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

data class MyContentState(val showDownloads: Boolean, val items: List<PublicationPreviewAdapterItem>)
