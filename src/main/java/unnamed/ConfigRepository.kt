package unnamed

/** Lost name: the Didomi SDK's configuration repository, with only what the SDK fragments read. */
interface ConfigRepository {
    val appConfiguration: AppConfiguration
}
