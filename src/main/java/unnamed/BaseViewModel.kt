package unnamed

/** Lost name: the base of the Didomi SDK's view models. */
abstract class BaseViewModel
