package unnamed

import io.didomi.sdk.Purpose

/** Lost name: orders purposes by their names in the user's language. */
class PurposeNameComparator(private val languagesHelper: TextResolver) : Comparator<Purpose> {
    /**
     * The resolved names are compared with String.compareTo, which goes by character codes, so Zoo
     * sorts before apple.
     */
    override fun compare(first: Purpose, second: Purpose): Int =
        languagesHelper.get(first.name).compareTo(languagesHelper.get(second.name))
}
