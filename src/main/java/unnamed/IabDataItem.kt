package unnamed

/** Lost name: a purpose, feature or special purpose as a vendor list gives it, with its texts. */
interface IabDataItem {
    val id: String?
    val iabId: String?
    val name: String?
    val description: String?
    val descriptionLegal: String?
}
