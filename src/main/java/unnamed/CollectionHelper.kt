/*
 * Membership test Java code can call statically, using the collection's own contains.
 */
package unnamed

/** Lost name: the Didomi SDK's collection helpers. */
object CollectionHelper {
    @JvmStatic
    fun contains(items: Collection<Any?>, item: Any?): Boolean = items.contains(item)
}
