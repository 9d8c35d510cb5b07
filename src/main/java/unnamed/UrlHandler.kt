/*
 * Both model and callback are lateinit, so reading either before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package unnamed

/** Lost name: a view of the Didomi SDK that opens some URLs itself. */
abstract class UrlHandler {
    lateinit var model: Model
    lateinit var callback: Callback

    /** Knows which URLs are handled. */
    interface Model {
        fun handlesUrl(url: String): Boolean
    }

    /** Told when a URL was handled. */
    interface Callback {
        fun onHandled()
    }
}
