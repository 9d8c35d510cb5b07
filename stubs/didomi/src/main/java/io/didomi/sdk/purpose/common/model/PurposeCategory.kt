// Stand-in for the Didomi consent SDK's purpose category (io.didomi.sdk.purpose.common.model), which is not served
// here: the SDK fragments in unnamed only hold it.
package io.didomi.sdk.purpose.common.model

/** A group of purposes shown together in the preferences. */
interface PurposeCategory
