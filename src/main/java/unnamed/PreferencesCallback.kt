package unnamed

/** Lost name: told of what happens on the Didomi SDK's preferences screens. */
interface PreferencesCallback
