/*
 * ServiceWrapper whose stop forwards to the stop of its delegate's config.
 */
package unnamed;

public class ReportingTask extends ServiceWrapper {
    public ReportingTask(WrappedHost listItemHost) {
        super(listItemHost);
    }

    @Override
    public final void stop() {
        this.delegate.getConfig().stop();
    }
}
