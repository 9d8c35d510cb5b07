/*
 * Two abstract steps of a result contract: building the Intent to launch for an input, and turning
 * a result code and the returned Intent into output.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Activity result contract: the Intent to launch for an input and the output read from a result
 * (lost name).
 */
public abstract class ResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object resultToLaunchDetails(int resultCode, Intent intent);
}
