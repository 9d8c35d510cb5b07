package unnamed

/** Lost name: a listener of the Didomi SDK's HTTP client. */
interface ResponseListener
