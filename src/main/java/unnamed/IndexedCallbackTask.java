/*
 * Runnable that passes a stored index to a listener's client callbacks when run. The target must
 * be a Listeners.Listener or the cast throws, and if its callbacks field is null at run time
 * nothing happens.
 */
package unnamed;

public final class IndexedCallbackTask implements Runnable
{
    public final ListenerBase
            target;

    public final int index;

    public IndexedCallbackTask(ListenerBase target,
                               int          index)
    {
        this.target = target;
        this. index =  index;
    }

    @Override
    public final void run()
    {
        final ListenerBase target = this.target;
        int index = this.index;
        final RemoteDispatcher.ClientCallbacks client = ((Listeners.Listener) target).callbacks;
        if (client != null)
        {
            client.dispatch(index);
        }
    }
}
