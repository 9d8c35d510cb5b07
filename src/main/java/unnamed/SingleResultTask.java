/*
 * Reads one setting for the current id into a shared AtomicReference and wakes a thread waiting on
 * that reference. Kind 0 reads a long, and any other kind reads an int.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleResultTask implements Runnable {
    public final int kind;
    public final HostComponent component;
    public final AtomicReference result;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The read happens inside the reference's monitor, and notify runs in finally, so
                // a waiter is woken even if the read throws. In that case the reference keeps its
                // previous value. The waiter must wait on this same reference object.
                synchronized (this.result) {
                    try {
                        AtomicReference result = this.result;
                        SettingsHost host = component.host;
                        result.set(host.settings.getLong(host.getIdProvider().getCurrentId(), FlagRegistry.LONG_SETTING));
                    } finally {
                        this.result.notify();
                    }
                    return;
                }
            default:
                synchronized (this.result) {
                    try {
                        AtomicReference result = this.result;
                        SettingsHost host = component.host;
                        result.set(host.settings.getInt(host.getIdProvider().getCurrentId(), FlagRegistry.INT_SETTING));
                    } finally {
                        this.result.notify();
                    }
                    return;
                }
        }
    }

    public SingleResultTask(HostComponent component, AtomicReference result, int kind) {
        this.kind = kind;
        this.component = component;
        this.result = result;
    }
}
