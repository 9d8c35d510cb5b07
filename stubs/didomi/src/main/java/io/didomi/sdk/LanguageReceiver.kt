// Stand-in for the Didomi consent SDK's locale change receiver, under the obfuscated name (io.didomi.sdk.t3) the SDK
// fragments in unnamed use: they only hold it.
package io.didomi.sdk

interface t3
