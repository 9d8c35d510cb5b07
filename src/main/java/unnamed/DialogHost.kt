package unnamed

/** Lost name: the Didomi TV screen that hosts a vendor's detail list, told of what happens in it. */
interface DialogHost {
    /** The list waits for the vendor's consent state (its disclosures being loaded). */
    fun observeConsentState() {
    }

    /** A device storage disclosure was chosen. */
    fun showDisclosure() {
    }

    /** One of the list's actions was chosen: privacy policy, IAB transparency, legitimate interest, essential purposes. */
    fun onActionSelected(action: Runnable) {
    }
}
