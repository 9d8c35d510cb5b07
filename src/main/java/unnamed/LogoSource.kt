package unnamed

/** Lost name: where the Didomi SDK's notice takes its logo from. */
interface LogoSource {
    /** The logo's address. */
    class Param(val url: String)
}
