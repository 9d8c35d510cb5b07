package unnamed

/**
 * Lost name: a Didomi SDK button's or row's texts: its label, what it does (for accessibility), the state it
 * announces, and whether it announces it.
 */
class ButtonDescription(
    val text: String,
    val infoText: String,
    val stateDescription: String? = null,
    val announceState: Boolean = false,
) {
    /** The shape the SDK's Java code calls, with the mask of the defaulted parameters. */
    constructor(text: String, infoText: String, stateDescription: String?, announceState: Boolean, mask: Int) :
        this(text, infoText, stateDescription, announceState)
}
