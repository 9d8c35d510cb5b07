/*
 * Returns the holder's country-code list, or an empty list when it is null; the cast is unchecked,
 * so wrong elements fail only when read.
 */
package unnamed

/** Lost name: the Didomi vendor list's GDPR countries; none when it has none. */
class GdprCountryCodesInit(private val holder: ArchiveHolder) : () -> List<String> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): List<String> = (ArchiveHolder.gdprCountryCodesOf(holder) as List<String>?).orEmpty()
}
