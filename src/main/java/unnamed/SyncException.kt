package unnamed

/** Lost name: the Didomi sync service's answer could not be read. */
class SyncException(cause: Throwable) : Exception(cause)
