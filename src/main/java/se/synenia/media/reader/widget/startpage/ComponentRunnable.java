/*
 * Wraps a target and an integer selector as a Runnable whose run() passes the target to one of two
 * static update handlers.
 */
package se.synenia.media.reader.widget.startpage;

public final class ComponentRunnable implements Runnable {
    public final int id;
    public final Object target;

    public ComponentRunnable(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only id 0 reaches the failure handler; any other id casts the target to the carousel
        // component.
        switch (this.id) {
            case 0:
                DownloadViewHelper$1.runFailedUpdate((DownloadViewHelper$1)this.target);
                break;
            default:
                CarouselStartPageComponent.updateIssueDays((CarouselStartPageComponent)this.target);
                break;
        }
    }
}
