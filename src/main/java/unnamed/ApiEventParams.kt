package unnamed

/** Lost name: the parameters an event of the Didomi SDK's consent API carries. */
interface ApiEventParams
