// Stand-in for the Didomi consent SDK's organization user authentication (io.didomi.sdk.user), which is not served
// here: written from the SDK fragments in unnamed (the API events and the sync read them), with only what they read.
package io.didomi.sdk.user

import unnamed.OrganizationUserAuth

/** An organization user authenticated with a salted digest of the id. */
interface UserAuthWithHashParams : OrganizationUserAuth {
    val salt: String?
    val digest: String
}

/** An organization user authenticated with the encrypted id. */
interface UserAuthWithEncryptionParams : OrganizationUserAuth {
    val initializationVector: String
}
