package unnamed;

public final class NotifyTask extends ScheduledTask {

    public final EventDispatcher2.Pending owner;
    public final PendingRequest connectionState;

    @Override public final long runOnce() {
        // this$0 is the dispatcher that encloses the pending owner.
        EventDispatcher2 dispatcher =
                this.owner.this$0;
        // connectionState.value must hold ConnectionSettings, or the cast throws. The listener
        // gets the dispatcher and the settings.
        dispatcher.listener.onSettings(
                dispatcher, (ConnectionSettings) connectionState.value);
        return -1L;
    }

    public NotifyTask(String s, EventDispatcher2.Pending owner, PendingRequest connectionState) {
        super(s, true);
        this.owner = owner;
        this.connectionState = connectionState;
    }
}
