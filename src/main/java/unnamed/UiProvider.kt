package unnamed

/** Lost name: tells the Didomi SDK's screens whether they are to be shown. */
interface UiProvider
