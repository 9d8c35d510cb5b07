/*
 * Holds whether downloads are shown and the publication preview items listed.
 */
package se.synenia.media.reader.screens.mycontent.downloaded

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

data class DownloadedState(val showDownloads: Boolean, val items: List<PublicationPreviewAdapterItem>)
