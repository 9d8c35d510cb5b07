/*
 * Callback that receives a clicked link's Uri together with a Bundle of extras.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface LinkClickListener extends BaseListener {

    void onLinkClicked(Uri uri, Bundle extras);
}
