/*
 * Exposes the ID held in ConsentCache as a no-argument expression function, returning undefined
 * when there is no token or the last update is over an hour old.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

public final class LocalStorageFunction implements ScalarFunction {

    public final ConsentCache storage;

    public LocalStorageFunction(Context context) {
        storage = ConsentCache.getInstance(context);
    }

    @Override
    public final Value<?> call(EvaluationContext evaluationContext, Value<?>... values) {

        Preconditions.checkArgument(values != null);
        Preconditions.checkArgument(values.length == 0);

        // With nothing cached, refresh runs while holding the cache's monitor and the caller then
        // waits up to 500 ms on it; otherwise refresh is called and the token already present is
        // read afterwards.
        if (storage.cachedToken == null) {
            synchronized (storage) {
                try {
                    storage.refresh();
                    storage.wait(500);
                } catch (InterruptedException ex) {
                    // Ignore the interruption
                }
            }
        } else {
            storage.refresh();
        }

        // 1000 * 60 * 60 is 3,600,000 ms, one hour; a last update older than that drops the token,
        // so undefined is returned.
        if (System.currentTimeMillis() - storage.lastUpdated > 1000 * 60 * 60) {
            storage.cachedToken = null;
        }

        String value = storage.cachedToken != null ? storage.cachedToken.getId() : null;

        if (value == null) {
            return InternalValue.UNDEFINED;
        } else {
            return new StringValue(value);
        }
    }
}
