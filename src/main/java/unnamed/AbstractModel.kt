package unnamed

/** Lost name: the base of the Didomi SDK's models. */
abstract class AbstractModel
