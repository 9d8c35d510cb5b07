/*
 * Two queries an implementation answers: whether GDPR applies, and the policy's version number.
 */
package unnamed

/** Lost name: the Didomi SDK's consent policy (IAB TCF), which its consent storages are given. */
interface ConsentPolicy {
    fun isGdprApplies(): Boolean

    fun getVersion(): Int
}
