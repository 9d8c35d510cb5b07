/*
 * Invoking it asks ArchiveHolder for the held holder's languages, and the result may be null.
 */
package unnamed

/** Lost name: the Didomi vendor list's languages, as it gives them. */
class LanguagesInit(private val holder: ArchiveHolder) : () -> ConsentConfiguration.Languages? {
    override fun invoke(): ConsentConfiguration.Languages? = ArchiveHolder.languagesOf(holder)
}
