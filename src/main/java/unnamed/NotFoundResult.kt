package unnamed

/** Lost name: the Didomi sync service does not know the user. */
class NotFoundResult : Exception("Not found")
