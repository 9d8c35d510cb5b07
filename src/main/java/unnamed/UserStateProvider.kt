/*
 * The property is nullable, so callers handle the case of no user as null.
 */
package unnamed

/** Lost name: holds the Didomi SDK's organization user, if one is set. */
interface UserStateProvider {
    val userAuthParams: OrganizationUserAuth?
}
