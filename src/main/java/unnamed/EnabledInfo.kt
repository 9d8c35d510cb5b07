/*
 * Every getter returns a constant key, so this shared object holds no state; its getName key is
 * the same as DefaultInfo's.
 */
package unnamed

/** Lost name: the keys of the Didomi notice's fallback texts under CCPA. */
object EnabledInfo : IdentifiedInfo {
    override fun getId(): String = "ccpa_notice_text"

    override fun getName(): String = "agree_close"

    override fun getVersion(): String = "ccpa"

    override fun getLabel(): String = "do_not_sell_my_personal_information"
}
