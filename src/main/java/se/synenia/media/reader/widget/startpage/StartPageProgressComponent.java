/*
 * Keeps one finished flag per component and announces every write to it on the shared default
 * EventBus. The register and unregister methods check the current registration first, so calling
 * either of them twice does nothing more. Subclasses supply the placeholder, content and teardown
 * steps.
 */
package se.synenia.media.reader.widget.startpage;

import android.view.View;

import se.synenia.media.reader.thread.EventBus;

/**
 * A start page component that shows a placeholder until its content is loaded. Every change of
 * the finished state is posted as a ComponentProgressEvent, so a group component can tell when all
 * of its children are done.
 */
public abstract class StartPageProgressComponent implements StartPageComponent {

    /**
     * Starts false; only setFinished changes it.
     */
    private boolean finished = false;

    public abstract void hidePlaceholder();

    public abstract void setupContent();

    public abstract void onDestroyEntry();

    /**
     * The view that holds the loaded content; null for components that keep none apart from the
     * view create returns.
     */
    public View getContentView() {
        return null;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
        // Posts on every call, even when the value is unchanged, so listeners also see a reset to
        // false when loading starts again.
        EventBus.getDefault().post(new ComponentProgressEvent(this));
    }

    public void registerOnEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterOnEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
