package unnamed

/** Lost name: a result of the Didomi SDK that holds no value. */
class NoResultException(message: String) : Exception(message)
