/*
 * Clears the cached flag map when observed content changes, then calls every registered listener.
 */
package unnamed;

import android.database.ContentObserver;

import java.util.ArrayList;

public final class FlagContentObserver extends ContentObserver {
    public final ContentProviderFlags flags;

    public FlagContentObserver(ContentProviderFlags flags) {
        // With no Handler, onChange is called on whatever thread delivers the change notification.
        super(null);
        this.flags = flags;
    }

    @Override
    public final void onChange(boolean z) {
        ContentProviderFlags flags = this.flags;
        // The map is cleared and the shared counter bumped together under flags.lock. Listeners
        // are then called while holding the flags object's own monitor, which is a separate lock.
        synchronized (flags.lock) {
            flags.flagMap = null;
            ConverterBase.invalidationCount.incrementAndGet();
        }
        synchronized (flags) {
            for (FlagsChangeListener listener : (ArrayList<FlagsChangeListener>) flags.listeners) {
                listener.onFlagsChanged();
            }
        }
    }
}
