/*
 * Holds the application-wide Context taken from any given Context, and rejects a null input or a
 * null application context when it is constructed.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Objects;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        Objects.requireNonNull(context, "null reference");
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
    }
}
