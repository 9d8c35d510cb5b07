package unnamed

/** Lost name: the Didomi SDK's user agent service, made from its repository. */
class UserAgentService(val userAgentRepository: UserAgentRepository)
