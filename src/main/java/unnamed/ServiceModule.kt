package unnamed

/** Lost name: a Dagger module of the Didomi SDK that holds its user agent provider. */
internal abstract class ServiceModule {
    lateinit var userAgentProvider: UserAgentProvider
}
