package unnamed;

import android.content.Context;

import javax.inject.Inject;

public final class ServiceDependencies {
    public final Context appContext;
    public final ClockSource primary;
    public final ClockSource secondary;

    @Inject
    public ServiceDependencies(Context appContext, ClockSource primary, ClockSource secondary) {
        this.appContext = appContext;
        this.primary = primary;
        this.secondary = secondary;
    }
}
