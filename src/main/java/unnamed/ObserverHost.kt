package unnamed

/** Lost name: a Didomi SDK screen that observes a value of its model. */
interface ObserverHost
