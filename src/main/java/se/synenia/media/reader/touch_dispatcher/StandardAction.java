/*
 * Ready-made Action values; each constant wraps one lambda that edits the receiver list in place.
 */
package se.synenia.media.reader.touch_dispatcher;

/**
 * The common receiver actions: ACCEPT lets the view receive the gesture together with the views
 * already on the path; STEAL_FROM_PARENTS makes it the only receiver so far.
 */
public enum StandardAction {
    ACCEPT((view, viewsInPath) -> viewsInPath.add(view)),
    STEAL_FROM_PARENTS((view, viewsInPath) -> {
        // Drops the outer views collected so far; views deeper on the path can still be added
        // after this one.
        viewsInPath.clear();
        viewsInPath.add(view);
    });

    public final Action action;

    StandardAction(Action action) {
        this.action = action;
    }
}
