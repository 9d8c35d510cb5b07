// Stand-in for the Didomi consent SDK's exception (io.didomi.sdk.exceptions), which is not served here: thrown by
// the SDK's calls that need it initialised, as the SDK fragments in unnamed expect.
package io.didomi.sdk.exceptions

class DidomiNotReadyException : Exception("Didomi SDK is not ready")
