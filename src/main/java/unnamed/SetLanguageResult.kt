package unnamed

/** Lost name: how setting the Didomi SDK's language ended. */
enum class SetLanguageResult { Success, InvalidCode, NotEnabled }
