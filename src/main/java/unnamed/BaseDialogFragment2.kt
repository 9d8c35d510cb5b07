package unnamed

/** Lost name: the base of the Didomi SDK's themed dialog screens, which are given their theme. */
abstract class BaseDialogFragment2 : BaseDialogFragment() {
    abstract var themeProvider: ThemeResources
}
