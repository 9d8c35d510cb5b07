/*
 * Each row kind gives an id for stable list ids. Kinds that carry text prefix it with the kind's
 * name, so a header and a text row with the same words still differ. Divider, SmallDivider and
 * Spacer return the instance itself, so two such rows never share an id. Toggle and Checkbox
 * return a fixed string, so every row of one of those kinds shares an id.
 */
package unnamed

import io.didomi.sdk.models.DeviceStorageDisclosure

/** Lost name: a row of the Didomi TV vendor detail, with an id for the list's stable ids. */
sealed class VendorListItem {
    abstract fun id(): Any

    class Title(val title: String, val description: String) : VendorListItem() {
        override fun id(): Any = "title:$title"
    }

    class Action(val text: String, val callback: Runnable) : VendorListItem() {
        override fun id(): Any = "action:$text"
    }

    class Header(val text: String) : VendorListItem() {
        override fun id(): Any = "header:$text"
    }

    class Toggle(val labels: LabelPair) : VendorListItem() {
        override fun id(): Any = "toggle"
    }

    class Checkbox(val labels: LabelPair) : VendorListItem() {
        override fun id(): Any = "checkbox"
    }

    class Divider : VendorListItem() {
        override fun id(): Any = this
    }

    class SmallDivider : VendorListItem() {
        override fun id(): Any = this
    }

    class Text(val text: String) : VendorListItem() {
        override fun id(): Any = "text:$text"
    }

    class Disclosure(val disclosure: DeviceStorageDisclosure) : VendorListItem() {
        /**
         * Uses the disclosure object itself, so id equality follows DeviceStorageDisclosure's
         * equals.
         */
        override fun id(): Any = disclosure
    }

    class Spacer : VendorListItem() {
        override fun id(): Any = this
    }
}
