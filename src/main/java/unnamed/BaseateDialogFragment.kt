/*
 * Dialog fragment base whose subclasses must supply their theme resources.
 */
package unnamed

/** Lost name: the base of the Didomi SDK's themed dialog screens that read their theme. */
abstract class BaseateDialogFragment : BaseDialogFragment() {
    abstract val theme: ThemeResources
}
