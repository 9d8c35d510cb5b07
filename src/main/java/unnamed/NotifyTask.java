package unnamed;

import okhttp3.internal.http2.Settings;

public final class NotifyTask extends ScheduledTask {

    public final Http2Connection.Pending owner;
    public final PendingRequest connectionState;

    @Override public final long runOnce() {
        // this$0 is the dispatcher that encloses the pending owner.
        Http2Connection dispatcher =
                this.owner.this$0;
        // connectionState.value must hold Settings, or the cast throws. The listener
        // gets the dispatcher and the settings.
        dispatcher.listener.onSettings(
                dispatcher, (Settings) connectionState.value);
        return -1L;
    }

    public NotifyTask(String s, Http2Connection.Pending owner, PendingRequest connectionState) {
        super(s, true);
        this.owner = owner;
        this.connectionState = connectionState;
    }
}
