package unnamed

/** Lost name: the Didomi SDK's texts in the user's language. */
interface TextResolver
