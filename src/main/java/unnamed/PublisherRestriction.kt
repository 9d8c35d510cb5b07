package unnamed

/** Lost name: a publisher restriction of the Didomi SDK, which its consent storages are given. */
interface PublisherRestriction
