// Stand-in for the Didomi consent SDK's locale change receiver (obfuscated as io.didomi.sdk.t3 where the SDK fragments
// in unnamed come from): they only hold it.
package io.didomi.sdk

interface LanguageReceiver
