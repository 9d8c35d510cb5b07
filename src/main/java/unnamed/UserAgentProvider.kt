package unnamed

import io.didomi.sdk.Log
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A singleton providing the User Agent to be used within the SDK.
 * When set through the [setSdkUserAgent] method, the User Agent will be a mix of the given
 * SDK name and version as well as the default User Agent of the current application
 */
@Singleton
internal class UserAgentProvider @Inject constructor() {
    // Use the SDK version as default
    private lateinit var userAgent: String

    /**
     * Starts from a default name and version, so getUserAgent works before any call to
     * setSdkUserAgent.
     */
    init {
        setSdkUserAgent("Didomi SDK", "1.69.0")
    }

    /**
     * Set the User Agent to be used within the SDK
     * @param name name of the SDK
     * @param version version of the SDK
     */
    fun setSdkUserAgent(name: String, version: String) {
        // A blank name or version is logged and ignored, which keeps the previous value.
        if (StringFunctions.isBlank(name) || StringFunctions.isBlank(version)) {
            Log.e("Invalid arguments: name='$name' version='$version")
            return
        }

        // Example: name "App" and version "2.0" give "App/2.0 " followed by the system http.agent
        // value.
        userAgent = name + "/" + version + " " + System.getProperty("http.agent")
    }

    fun getUserAgent(): String {
        return userAgent
    }
}
