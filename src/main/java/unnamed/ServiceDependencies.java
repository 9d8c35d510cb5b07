/*
 * Constructor-injected holder grouping an Android Context with two Clock instances, primary and
 * secondary, which callers read from public final fields.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Inject;

public final class ServiceDependencies {
    public final Context appContext;
    public final Clock primary;
    public final Clock secondary;

    @Inject
    public ServiceDependencies(Context appContext, Clock primary, Clock secondary) {
        this.appContext = appContext;
        this.primary = primary;
        this.secondary = secondary;
    }
}
