package unnamed

/** Lost name: a result of the Didomi SDK that holds neither a value nor an error. */
class InvalidResultException(message: String) : Exception(message)
