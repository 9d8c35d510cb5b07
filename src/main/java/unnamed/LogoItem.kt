package unnamed

/** Lost name: the item a Didomi logo view model shows. */
interface LogoItem
