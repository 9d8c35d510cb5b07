/*
 * Activity result contract whose input is already an Intent. It returns that intent unchanged as
 * the launch intent and wraps the returned code and data in an ActivityResult.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;

public final class StartActivityContract
extends ResultContract {
    @Override
    public final Intent createIntent(Context context, Object object) {
        Intent intent = (Intent)object;
        // A null input passes the cast and is rejected here, while a non-Intent input has already
        // failed at the cast with ClassCastException.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "input");
        return intent;
    }

    @Override
    public final Object resultToLaunchDetails(int resultCode, Intent intent) {
        // The result code and the intent, which may be null, are wrapped as they are, with no
        // check on the code.
        return new ActivityResult(resultCode, intent);
    }
}
