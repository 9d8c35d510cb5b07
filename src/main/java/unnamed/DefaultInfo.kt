/*
 * Every getter returns a constant key, so this shared object holds no state and never varies.
 */
package unnamed

/** Lost name: the keys of the Didomi notice's fallback texts under GDPR. */
object DefaultInfo : IdentifiedInfo {
    override fun getId(): String = "notice_text"

    override fun getName(): String = "agree_close"

    override fun getVersion(): String = "gdpr"

    override fun getLabel(): String = "manage_our_partners"
}
