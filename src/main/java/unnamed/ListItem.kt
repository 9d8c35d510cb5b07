/*
 * Each row kind gives an id. Header and Text rows use fixed strings, while an Entry id embeds its
 * name, so two entries with the same name share an id.
 */
package unnamed

/** Lost name: a row of a Didomi TV vendor legal page: the header, the vendor's entry, and the text. */
sealed class ListItem {
    abstract fun id(): Any

    class Header : ListItem() {
        override fun id(): Any = "header"
    }

    class Entry(val name: String, val value: String) : ListItem() {
        override fun id(): Any = "entry:$name"
    }

    class Text(val text: String) : ListItem() {
        override fun id(): Any = "text"
    }
}
