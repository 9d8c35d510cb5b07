/*
 * Smallest form of an organization user's identity: just a non-null string id.
 */
package unnamed

/** Lost name: how the Didomi SDK's organization user is authenticated: at least the user's id. */
interface OrganizationUserAuth {
    val id: String
}
