/*
 * Puts each purpose at the position of its id in the category list. Ids the list lacks get
 * Int.MAX_VALUE, so they sort last and tie with each other.
 */
package unnamed

import io.didomi.sdk.Purpose
import io.didomi.sdk.purpose.common.model.PurposeCategory

/** Lost name: orders purposes as the configuration's purpose categories list them; others come last. */
class PurposeCategoryComparator(private val categories: List<PurposeCategory>) : Comparator<Purpose> {
    private fun indexOf(purpose: Purpose): Int =
        categories.indexOfFirst { it.purposeId == purpose.id }.let { if (it < 0) Int.MAX_VALUE else it }

    /**
     * compareTo is used rather than subtraction, which would overflow with Int.MAX_VALUE. Example:
     * with categories [a, b], purpose b (index 1) comes before an unknown one.
     */
    override fun compare(first: Purpose, second: Purpose): Int = indexOf(first).compareTo(indexOf(second))
}
