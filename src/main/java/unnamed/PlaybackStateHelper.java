/*
 * Reads the extras Bundle from a PlaybackState passed in as an Object; any other type throws
 * ClassCastException.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

public final class PlaybackStateHelper {

    public static Bundle getExtras2(Object state) {
        return ((PlaybackState) state).getExtras();
    }
}
