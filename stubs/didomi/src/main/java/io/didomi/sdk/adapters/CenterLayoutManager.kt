// Stand-in for the Didomi consent SDK's TV list layout manager (io.didomi.sdk.adapters), which is not served here:
// the SDK fragments in unnamed only set it on their lists, which it lays out vertically.
package io.didomi.sdk.adapters

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CenterLayoutManager(context: Context) : LinearLayoutManager(context)
