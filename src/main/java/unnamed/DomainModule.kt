package unnamed

/** Lost name: a Dagger module of the Didomi SDK, given to its sync repository's factory. */
abstract class DomainModule
