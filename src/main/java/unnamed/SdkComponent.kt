package unnamed

/** Lost name: the Didomi SDK's dependency component, which DidomiComponent is. */
interface SdkComponent
