/*
 * Implements a zero-argument scalar function in one of two modes fixed by the constructor. Mode 0
 * reports whether a cached consent token exists and does not have limited ad tracking set. Mode 1
 * returns the level from LevelProvider.SDK as a number. The state field holds a ConsentCache in
 * mode 0 and a LevelProvider in mode 1, and call casts it to match.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

public final class AvailabilityCheckFunction implements ScalarFunction {
    public int mode;
    public Object state;

    public AvailabilityCheckFunction() {
        this.mode = 1;
        this.state = LevelProvider.SDK;
    }

    public AvailabilityCheckFunction(ConsentCache availabilityState) {
        this.mode = 0;
        this.state = availabilityState;
    }

    public AvailabilityCheckFunction(Context context) {
        this(ConsentCache.getInstance(context));
    }

    @Override
    public final Value call(EvaluationContext evaluationContext, Value... values) {
        int i = this.mode;
        boolean z = false;
        switch (i) {
            case 0:
                // Both modes take no arguments: a null array or any argument fails checkArgument
                // with an IllegalArgumentException.
                Preconditions.checkArgument(values != null);
                if (values.length == 0) {
                    z = true;
                }
                Preconditions.checkArgument(z);
                ConsentCache availabilityState = (ConsentCache) this.state;
                if (availabilityState.cachedToken == null) {
                    // With no token yet, a refresh is started and the thread waits up to 500 ms on
                    // the cache's monitor; wait needs that monitor held, hence the synchronized
                    // block. An interrupt ends the wait early and evaluation goes on with whatever
                    // token is cached.
                    synchronized (availabilityState) {
                        try {
                            availabilityState.refresh();
                            availabilityState.wait(500);
                        } catch (InterruptedException unused) {
                        }
                    }
                } else {
                    availabilityState.refresh();
                }
                // A token last updated more than 3600000 ms (one hour) ago is dropped, so the
                // result is false until a newer one arrives.
                if (System.currentTimeMillis() - availabilityState.lastUpdated > 3600000) {
                    availabilityState.cachedToken = null;
                }
                if (availabilityState.cachedToken == null) {
                    z = false;
                } else {
                    z = !availabilityState.cachedToken.isLimitAdTrackingEnabled();
                }
                return new BooleanValue(z);
            default:
                Preconditions.checkArgument(values != null);
                if (values.length == 0) {
                    z = true;
                }
                Preconditions.checkArgument(z);
                return new NumberValue((double) ((LevelProvider) this.state).getLevel());
        }
    }
}
