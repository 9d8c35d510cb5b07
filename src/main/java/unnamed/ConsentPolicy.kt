package unnamed

/** Lost name: the Didomi SDK's consent policy, which its consent storages are given. */
interface ConsentPolicy
