package unnamed

/** Lost name: where the Didomi SDK gets its user agent. */
interface UserAgentRepository
