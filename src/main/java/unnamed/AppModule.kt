package unnamed

/** Lost name: a Dagger module of the Didomi SDK. */
interface AppModule
