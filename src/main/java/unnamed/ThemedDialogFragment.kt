/*
 * Makes each subclass carry a mutable theme resource provider besides the base dialog behaviour.
 */
package unnamed

/** Lost name: the base of the Didomi SDK's themed dialog screens, which are given their theme. */
abstract class ThemedDialogFragment : BaseDialogFragment() {
    abstract var themeProvider: ThemeResources
}
