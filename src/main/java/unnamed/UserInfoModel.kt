/*
 * userInfoContent reads userRepository.userId on every access, while logoResId is read once, at
 * construction, from the Didomi singleton's logoResourceId.
 */
package unnamed

import io.didomi.sdk.Didomi

/** Lost name: the model of the Didomi SDK's user information page: the user's id, to show and copy. */
internal class UserInfoModel(
    val configurationRepository: ConfigRepository,
    val consentRepository: ConsentStore,
    val contextHelper: SdkSettings,
    val textResolver: TextResolver,
    val userRepository: UserRepository,
) {
    val logoResId: Int = Didomi.getInstance().logoResourceId

    val userInfoContent: String
        get() = userRepository.userId
}
