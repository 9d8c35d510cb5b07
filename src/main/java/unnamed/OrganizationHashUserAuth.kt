/*
 * Adds a hash algorithm, a secret id and a nullable expiration to an organization user's id.
 */
package unnamed

/** Lost name: an organization user authenticated with a hash (its algorithm and secret id) that expires. */
interface OrganizationHashUserAuth : OrganizationUserAuth {
    val algorithm: String
    val secretId: String
    val expiration: Long?
}
