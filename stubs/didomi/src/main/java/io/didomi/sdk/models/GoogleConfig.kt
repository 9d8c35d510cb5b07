// Stand-in for the Didomi consent SDK's Google settings (io.didomi.sdk.models), which are not served here: the SDK
// fragments in unnamed only hold them in the app configuration.
package io.didomi.sdk.models

/** Google's additional consent settings in the app configuration. */
interface GoogleConfig
