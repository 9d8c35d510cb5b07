package unnamed

/** Lost name: the state of the Didomi SDK's screens. */
interface UiStateRepository
