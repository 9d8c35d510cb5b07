/*
 * Only declares the nested Listener callback, which takes the clicked LinkInfo.
 */
package unnamed

/** Lost name: handles the links in a Didomi SDK text. */
interface LinkHandler {
    /** Told when a link is clicked. */
    interface Listener {
        fun onLinkClicked(link: LinkInfo)
    }
}
