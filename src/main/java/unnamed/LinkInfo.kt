package unnamed

/** Lost name: a link in a Didomi SDK text. */
interface LinkInfo
